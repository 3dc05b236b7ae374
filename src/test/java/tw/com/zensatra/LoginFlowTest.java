package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.zensatra.Main.PosMainActivity;

/** J2–J4: registration, shift list and login, data download, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void savedCodeRegistersAtOnceAndLoadsShifts() {
        AppFlow.toLogin();
        assertEquals("tea001", App.settings.getString("STORE", ""));
        assertEquals("webpos_tea", App.settings.getString("STORENAME", ""));
        assertEquals(32, App.settings.getString("APIKEY", "").length());
    }

    @Test
    public void downloadFillsTheSellingScreen() {
        PosMainActivity pos = AppFlow.toSelling();
        assertEquals("E001", App.settings.getString("user_id", ""));
        RecyclerView kinds = (RecyclerView) pos.findViewById(R.id.mRecycleViewRightButton);
        Screens.waitUntil(() -> false, 200);
        String kindTexts = Screens.texts(kinds);
        assertTrue(kindTexts, kindTexts.contains("飲料") && kindTexts.contains("點心"));
        String products = Screens.texts(pos.findViewById(R.id.mRecycleViewLeftButton));
        assertTrue(products, products.contains("珍珠奶茶") && products.contains("60"));
        assertTrue(new File(pos.getCacheDir(), "json_data/product/p1.png").isFile());
        assertEquals("level", PosMainActivity.price_type);
        assertEquals(10.0, PosMainActivity.service_price, 0.001);
    }
}
