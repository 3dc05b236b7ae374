/*
 * Shows on screen a receipt drawn into a single bitmap: the title and detail lines of plulineTbl3,
 * a Code 128 barcode, two QR codes side by side, and closing lines. onCreate binds the views and
 * calls findViews, which works in two passes. The first pass sums every line and image height to
 * size the bitmap. The second draws the same items top to bottom while advancing one y offset, so
 * both passes must add the same heights in the same order or content falls off the bottom.
 */
package tw.com.zensatra.SDKPrint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.EnumMap;
import java.util.Map;

import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.R;

public class QrcodeActivity extends BaseActivity {
    private static final String tag="QrcodeActivity";
    static int PrinterType=1;
    /**
     * Receipt width in pixels; the bitmap is created exactly this wide.
     */
    static int DotLineWidth=384;
    /**
     * Bytes per dot line, 384 / 8 = 48; computed once at class load, so later changes to
     * DotLineWidth do not update it.
     */
    static int DotLineBytes = DotLineWidth/8;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgQrcode)
    ImageView imgQrcode;

    private  Bitmap PrnPluBitMap;
    private  Canvas PluCanvas;

    final int iFontSize = 23;
    /**
     * Each TextSize is both the font size and the downward step taken before that line's baseline;
     * this table sums to 301 pixels. Positions matter, because findViews chooses alignment and
     * bold by index.
     */
    private  receiptline[] plulineTbl3 ={
            new receiptline("",iFontSize),
            new receiptline("範例資訊QQQQ",2*iFontSize),
            new receiptline(" ",5),
            new receiptline("電子發票證明聯",2*iFontSize),
            new receiptline(" ",5),
            new receiptline("107年07-08月",2*iFontSize),
            new receiptline(" ",3),
            new receiptline("FY-10002980",2*iFontSize),
            new receiptline(" ",3),
            new receiptline("2018-7-31 14:20:05",25),
            new receiptline("隨機碼: 0000         總計:7",25),
            new receiptline("賣方:54885843   買方:55556666",25),
            new receiptline(" ",3),
    };

    /**
     * One receipt line: its text plus a pixel size used as font size and line height.
     */
    private class receiptline {
        String  Text;
        int TextSize;
        receiptline(String strtext, int textsize){
            Text=strtext;
            TextSize=textsize;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        findViews();
    }
    private void findViews() {
        try {
            // Guards the width before Bitmap.createBitmap, which rejects a width of zero or less.
            if (DotLineWidth <= 0) {
                Log.e(tag, "InitBitMap DotLineWidth:" + DotLineWidth);
                DotLineWidth = 576;
            }
            receiptline[] plulineTblFnail = {
                    new receiptline(" ", 3),
                    new receiptline("機台aa", 20),
                    new receiptline("退票憑電子發票證明聯正本辨理", 20),
            };
            int receiptwide = DotLineWidth;
            // Horizontal anchor for the centred lines; reset to 0 once left-aligned lines begin.
            int x_start=160;
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int y_pixelplu = 0;
            int  i;
            // First pass, total height: 301 from this table, 43 from the closing lines, 60 for the
            // barcode and 150 for one QR code make 554 pixels, if the encoders return the
            // requested sizes.
            for(i = 0; i< plulineTbl3.length; i++){
                y_pixelplu += plulineTbl3[i].TextSize;
            }
            for(i = 0; i< plulineTblFnail.length; i++){
                y_pixelplu += plulineTblFnail[i].TextSize;
            }
            String text = "10706XX111122220988";
            Code128Writer code128Writer = new Code128Writer();
            BitMatrix bitMatrix = code128Writer.encode(text, BarcodeFormat.CODE_128, 300, 60);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap btmap = barcodeEncoder.createBitmap(bitMatrix);
            y_pixelplu += btmap.getHeight();

            Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            String leftText = "QQQQ";
            MultiFormatWriter _multiFormatWriter = new MultiFormatWriter();
            BitMatrix _bitMatrix = _multiFormatWriter.encode(leftText, BarcodeFormat.QR_CODE, 150, 150, hintMap);
            BarcodeEncoder _barcodeEncoder = new BarcodeEncoder();
            Bitmap leftbtmap = _barcodeEncoder.createBitmap(_bitMatrix);

            // Only the left QR code's height counts, since the right one shares its row.
            y_pixelplu += leftbtmap.getHeight();
            leftText = "QQQQAAA";
            _bitMatrix = _multiFormatWriter.encode(leftText, BarcodeFormat.QR_CODE, 150, 150, hintMap);
            Bitmap rightbtmap = _barcodeEncoder.createBitmap(_bitMatrix);
            //Plu bitmap
            PrnPluBitMap = Bitmap.createBitmap(receiptwide, y_pixelplu, Bitmap.Config.ARGB_8888);
            PluCanvas = new Canvas(PrnPluBitMap);
            // Transparent background, so only text and code images are opaque.
            PluCanvas.drawColor(Color.TRANSPARENT);
            Paint mPluPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPluPaint.setColor(Color.BLACK);
            mPluPaint.setTextSize(30);
            // Second pass restarts at the top. drawText takes a baseline, so y advances by the
            // line size before each draw, keeping each line's glyphs below the previous line.
            y_pixelplu=0;
            for(i = 0; i< plulineTbl3.length; i++){
                mPluPaint.setTextSize(plulineTbl3[i].TextSize);
                if(i<=8) {
                    mPluPaint.setTextAlign(Paint.Align.CENTER);
                }
                else {
                    x_start=0;
                    mPluPaint.setTextAlign(Paint.Align.LEFT);
                }
                if(i<5 || i>8){
                    mPluPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));
                }
                else{
                    mPluPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
                }
                mPluPaint.setStrokeWidth(0);        // 设置画笔粗细
                mPaint.setAntiAlias(false);
                y_pixelplu += plulineTbl3[i].TextSize;
                PluCanvas.drawText(plulineTbl3[i].Text, x_start, y_pixelplu, mPluPaint);
            }
            // The images and the closing lines all start at the left edge.
            x_start = 0;
            // barcode
            PluCanvas.drawBitmap(btmap, x_start, y_pixelplu, mPaint);
            // QR code
            y_pixelplu += btmap.getHeight();
            // The barcode top sits at the last text baseline, and the QR row starts just below the
            // barcode.
            PluCanvas.drawBitmap(leftbtmap, x_start, y_pixelplu, mPaint);
            // The right QR code starts at x 150, the left one's requested width, so the two touch,
            // and it ends at 300, inside the 384-pixel width.
            PluCanvas.drawBitmap(rightbtmap, 150, y_pixelplu, mPaint);
            y_pixelplu += leftbtmap.getHeight();
            // Closing lines inherit the left alignment and normal typeface that the last table
            // line left on mPluPaint.
            for(i = 0; i< plulineTblFnail.length; i++){
                mPluPaint.setTextSize(plulineTblFnail[i].TextSize);
                mPluPaint.setStrokeWidth(0);        // 设置画笔粗细
                mPaint.setAntiAlias(false);
                y_pixelplu += plulineTblFnail[i].TextSize;
                PluCanvas.drawText(plulineTblFnail[i].Text, x_start, y_pixelplu, mPluPaint);
            }
            // Reached only if every step succeeded; on any exception the trace is printed and no
            // image is set.
            imgQrcode.setImageBitmap(PrnPluBitMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
