/*
 * Connects a CalculateActivity to the views in its layout with the ButterKnife library: it looks
 * up each required view by id, stores it in a field of the activity, and attaches click listeners
 * that call the activity's handler methods. The constructor does all the wiring in one pass, in a
 * fixed order, and keeps a private reference to every view that got a listener. The unbind method
 * reverses this: it clears the activity's view fields and removes the listeners, and it may be
 * called only once per binding object. Until unbind runs, the bound views and their listeners keep
 * the activity reachable.
 */
package tw.com.zensatra.Calculate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

/**
 * Implements Unbinder, so the activity can hold this object as an Unbinder and later call unbind
 * without knowing its concrete type.
 */
public class CalculateActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set by the constructor and reset to null by unbind, and that
     * null value is how a second unbind call is detected.
     */
    private CalculateActivity target;

    /**
     * Each field from here down holds a view that received a click listener, so unbind can detach
     * that listener later; the view is kept here whether or not the activity also has a field for
     * it.
     */
    private View btnCashView;
    private View btnDiscountView;
    private View btnDiscount1View;
    private View btnVoucherView;
    private View btnCreadCardView;
    private View btnEntertainView;
    private View btnCancelServicePriceView;
    private View button7View;
    private View button8View;
    private View button9View;
    private View button50View;
    private View btnMemberView;
    private View button4View;
    private View button5View;
    private View button6View;
    private View button100View;
    private View btnHeartSnView;
    private View btnOpenCashDrawerView;
    private View button1View;
    private View button2View;
    private View button3View;
    private View btn500View;
    private View btnUserStoreSnView;
    private View btnCancelView;
    private View button0View;
    private View buttonDotView;
    private View buttonCView;
    private View btn1000View;
    private View btnVehicleView;
    private View btnDoneView;
    private View btnNaturalView;

    /**
     * Binds against the window's decor view, so every id is looked up in the whole window
     * hierarchy; call it only once the content view is set, or the lookups will fail.
     */
    @UiThread
    public CalculateActivity_ViewBinding(CalculateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all the binding on the UI thread; source is the root view under which each id is looked
     * up.
     */
    @UiThread
    public CalculateActivity_ViewBinding(final CalculateActivity target, View source) {
        // Stored first so that unbind can reach the same activity, and so that the one-time check
        // in unbind has a non-null value to test.
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not a
        // TextView; the quoted text is put in that error message to name the missing field.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tvServicePrice, "field 'tvServicePrice'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        target.tvDiscount2 = Utils.findRequiredViewAsType(source, R.id.tvDiscount2, "field 'tvDiscount2'", TextView.class);
        target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'tvCredit'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
        target.tvUserStoreId = Utils.findRequiredViewAsType(source, R.id.tvUserStoreId, "field 'tvUserStoreId'", TextView.class);
        target.tvEntertain = Utils.findRequiredViewAsType(source, R.id.tvEntertain, "field 'tvEntertain'", TextView.class);
        target.tvAllCash = Utils.findRequiredViewAsType(source, R.id.tvAllCash, "field 'tvAllCash'", TextView.class);
        target.tvReceiveCash = Utils.findRequiredViewAsType(source, R.id.tvReceiveCash, "field 'tvReceiveCash'", TextView.class);
        target.tvNeedReceiveCash = Utils.findRequiredViewAsType(source, R.id.tvNeedReceiveCash, "field 'tvNeedReceiveCash'", TextView.class);
        target.tvReturnCash = Utils.findRequiredViewAsType(source, R.id.tvReturnCash, "field 'tvReturnCash'", TextView.class);
        // The two check boxes are only stored here; no listener is attached to them, so any
        // reaction to their state must come from the activity itself.
        target.cbInvoice = Utils.findRequiredViewAsType(source, R.id.cbInvoice, "field 'cbInvoice'", CheckBox.class);
        target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cbDetail, "field 'cbDetail'", CheckBox.class);
        // The field name says recycler view, but the view is cast to LinearLayout, so the layout
        // element with this id must be a LinearLayout or a subclass of it.
        target.mRecycleViewTasteBuy = Utils.findRequiredViewAsType(source, R.id.mRecycleViewTasteBuy, "field 'mRecycleViewTasteBuy'", LinearLayout.class);
        // A view that is both stored in a field and given a click handler is looked up once as a
        // plain View; the description names both uses so the error says which field and method
        // needed it.
        View view = Utils.findRequiredView(source, R.id.btnCash, "field 'btnCash' and method 'onBtnCashClicked'");
        // castView checks the type only after the lookup, so the layout element must be a Button
        // or a subclass of it, or binding stops here with an exception.
        target.btnCash = Utils.castView(view, R.id.btnCash, "field 'btnCash'", Button.class);
        // Keeping the view here, apart from the activity field, lets unbind remove the listener
        // after it has already nulled target.btnCash.
        btnCashView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicking, so a fast double tap reaches the handler once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this anonymous listener,
                // so the button holds a reference to the activity until unbind clears the
                // listener.
                target.onBtnCashClicked();
            }
        });
        // The same look-up, cast, keep and listen pattern repeats for every button below; each one
        // needs its own handler method in the activity, and that method must be reachable from
        // this package.
        view = Utils.findRequiredView(source, R.id.btnDiscount, "field 'btnDiscount' and method 'onBtnDiscountClicked'");
        target.btnDiscount = Utils.castView(view, R.id.btnDiscount, "field 'btnDiscount'", Button.class);
        btnDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDiscountClicked();
            }
        });
        // btnDiscount1 calls a handler separate from btnDiscount's, so the two buttons can act
        // differently even though their ids look alike.
        view = Utils.findRequiredView(source, R.id.btnDiscount1, "field 'btnDiscount1' and method 'onBtnDiscount1Clicked'");
        target.btnDiscount1 = Utils.castView(view, R.id.btnDiscount1, "field 'btnDiscount1'", Button.class);
        btnDiscount1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDiscount1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVoucher, "field 'btnVoucher' and method 'onBtnVoucherClicked'");
        target.btnVoucher = Utils.castView(view, R.id.btnVoucher, "field 'btnVoucher'", Button.class);
        btnVoucherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnVoucherClicked();
            }
        });
        // The id, field and handler names are all spelled btnCreadCard; a rename must change the
        // layout id, the activity field and the handler together, or the lookup or the call
        // breaks.
        view = Utils.findRequiredView(source, R.id.btnCreadCard, "field 'btnCreadCard' and method 'onBtnCreadCardClicked'");
        target.btnCreadCard = Utils.castView(view, R.id.btnCreadCard, "field 'btnCreadCard'", Button.class);
        btnCreadCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreadCardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEntertain, "field 'btnEntertain' and method 'onBtnEntertainClicked'");
        target.btnEntertain = Utils.castView(view, R.id.btnEntertain, "field 'btnEntertain'", Button.class);
        btnEntertainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnEntertainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice' and method 'onBtnCancelServicePriceClicked'");
        target.btnCancelServicePrice = Utils.castView(view, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice'", Button.class);
        btnCancelServicePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelServicePriceClicked();
            }
        });
        // Digit keys and fixed-amount keys each call their own handler instead of sharing one that
        // reads the label, so the button text does not affect which method runs.
        view = Utils.findRequiredView(source, R.id.button7, "field 'button7' and method 'onButton7Clicked'");
        target.button7 = Utils.castView(view, R.id.button7, "field 'button7'", Button.class);
        button7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton7Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button8, "field 'button8' and method 'onButton8Clicked'");
        target.button8 = Utils.castView(view, R.id.button8, "field 'button8'", Button.class);
        button8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton8Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button9, "field 'button9' and method 'onButton9Clicked'");
        target.button9 = Utils.castView(view, R.id.button9, "field 'button9'", Button.class);
        button9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton9Clicked();
            }
        });
        // The amount keys (50, 100, 500, 1000) are bound in the same order as they appear in the
        // layout rows; each one calls only its own handler.
        view = Utils.findRequiredView(source, R.id.button50, "field 'button50' and method 'onButton50Clicked'");
        target.button50 = Utils.castView(view, R.id.button50, "field 'button50'", Button.class);
        button50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton50Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMember, "field 'btnMember' and method 'onBtnMemberClicked'");
        target.btnMember = Utils.castView(view, R.id.btnMember, "field 'btnMember'", Button.class);
        btnMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMemberClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button4, "field 'button4' and method 'onButton4Clicked'");
        target.button4 = Utils.castView(view, R.id.button4, "field 'button4'", Button.class);
        button4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton4Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button5, "field 'button5' and method 'onButton5Clicked'");
        target.button5 = Utils.castView(view, R.id.button5, "field 'button5'", Button.class);
        button5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton5Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button6, "field 'button6' and method 'onButton6Clicked'");
        target.button6 = Utils.castView(view, R.id.button6, "field 'button6'", Button.class);
        button6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton6Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button100, "field 'button100' and method 'onButton100Clicked'");
        target.button100 = Utils.castView(view, R.id.button100, "field 'button100'", Button.class);
        button100View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton100Clicked();
            }
        });
        // Lookups run in strict order; if any id from here on is missing, the exception stops the
        // constructor after earlier views already have listeners, and since no binding object is
        // returned, unbind cannot be called to remove them.
        view = Utils.findRequiredView(source, R.id.btnHeartSn, "field 'btnHeartSn' and method 'onBtnHeartSnClicked'");
        target.btnHeartSn = Utils.castView(view, R.id.btnHeartSn, "field 'btnHeartSn'", Button.class);
        btnHeartSnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnHeartSnClicked();
            }
        });
        // This handler runs from a click on the UI thread like all the others, so any slow work it
        // starts should be moved off that thread by the activity.
        view = Utils.findRequiredView(source, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer' and method 'onBtnOpenCashDrawerClicked'");
        target.btnOpenCashDrawer = Utils.castView(view, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer'", Button.class);
        btnOpenCashDrawerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnOpenCashDrawerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onButton1Clicked'");
        target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
        button1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onButton2Clicked'");
        target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
        button2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onButton3Clicked'");
        target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
        button3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton3Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn500, "field 'btn500' and method 'onBtn500Clicked'");
        target.btn500 = Utils.castView(view, R.id.btn500, "field 'btn500'", Button.class);
        btn500View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn500Clicked();
            }
        });
        // The UserStoreSn button and the tvUserStoreId text are bound separately; nothing here
        // links them, so any link between them must be made by the activity.
        view = Utils.findRequiredView(source, R.id.btnUserStoreSn, "field 'btnUserStoreSn' and method 'onBtnUserStoreSnClicked'");
        target.btnUserStoreSn = Utils.castView(view, R.id.btnUserStoreSn, "field 'btnUserStoreSn'", Button.class);
        btnUserStoreSnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnUserStoreSnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button0, "field 'button0' and method 'onButton0Clicked'");
        target.button0 = Utils.castView(view, R.id.button0, "field 'button0'", Button.class);
        button0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton0Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDot, "field 'buttonDot' and method 'onButtonDotClicked'");
        target.buttonDot = Utils.castView(view, R.id.buttonDot, "field 'buttonDot'", Button.class);
        buttonDotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonDotClicked();
            }
        });
        // buttonC and buttonDot follow the same pattern as the digit keys; what they do to the
        // entered value is decided entirely by their handlers.
        view = Utils.findRequiredView(source, R.id.buttonC, "field 'buttonC' and method 'onButtonCClicked'");
        target.buttonC = Utils.castView(view, R.id.buttonC, "field 'buttonC'", Button.class);
        buttonCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonCClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn1000, "field 'btn1000' and method 'onBtn1000Clicked'");
        target.btn1000 = Utils.castView(view, R.id.btn1000, "field 'btn1000'", Button.class);
        btn1000View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn1000Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVehicle, "field 'btnVehicle' and method 'onBtnVehicleClicked'");
        target.btnVehicle = Utils.castView(view, R.id.btnVehicle, "field 'btnVehicle'", Button.class);
        btnVehicleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnVehicleClicked();
            }
        });
        // btnDone is the last button bound as both a field and a listener, so its lookup fails
        // only after every earlier button has already been wired.
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onBtnDoneClicked'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDoneClicked();
            }
        });

        // These views are looked up after the buttons, so a missing one here fails only after all
        // the listeners above are attached.
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'tvSet'", TextView.class);
        // linearButton and linearTop are stored as containers with different types, LinearLayout
        // and RelativeLayout; the layout must match those types, or castView throws.
        target.linearButton = Utils.findRequiredViewAsType(source, R.id.linearButton, "field 'linearButton'", LinearLayout.class);
        target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", RelativeLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvServicePriceNumber = Utils.findRequiredViewAsType(source, R.id.tvServicePriceNumber, "field 'tvServicePriceNumber'", TextView.class);
        // The field tvDiscountNumber is filled from the id tvDiscountnNumber, so that exact id
        // must stay in the layout even though it differs from the field name.
        target.tvDiscountNumber = Utils.findRequiredViewAsType(source, R.id.tvDiscountnNumber, "field 'tvDiscountNumber'", TextView.class);

        // btnNatural gets only a click listener, with no field in the activity, so the description
        // names only the method, and unbind has only its listener to remove.
        view = Utils.findRequiredView(source, R.id.btnNatural, "method 'onbtnNaturalClicked'");
        // This kept reference is the only way unbind can reach the btnNatural view, because the
        // activity keeps no field for it.
        btnNaturalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtnNaturalClicked();
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so the fields
     * and listeners set above are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the field can be cleared at once, while the
        // activity's view fields can still be nulled through the local.
        CalculateActivity target = this.target;
        // A second call finds target already null and throws, so each binding object can be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a nested or repeated call during the rest of this
        // method also hits the check above.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be freed while the activity object
        // lives on; after this, any code in the activity that reads these fields gets null.
        target.tvPrice = null;
        target.tvServicePrice = null;
        target.tvDiscount = null;
        target.tvDiscount2 = null;
        target.tvVoucher = null;
        target.tvCredit = null;
        target.tvMember = null;
        target.tvUserStoreId = null;
        target.tvEntertain = null;
        target.tvAllCash = null;
        target.tvReceiveCash = null;
        target.tvNeedReceiveCash = null;
        target.tvReturnCash = null;
        target.cbInvoice = null;
        target.cbDetail = null;
        target.mRecycleViewTasteBuy = null;
        target.btnCash = null;
        target.btnDiscount = null;
        target.btnDiscount1 = null;
        target.btnVoucher = null;
        target.btnCreadCard = null;
        target.btnEntertain = null;
        target.btnCancelServicePrice = null;
        target.button7 = null;
        target.button8 = null;
        target.button9 = null;
        target.button50 = null;
        target.btnMember = null;
        target.button4 = null;
        target.button5 = null;
        target.button6 = null;
        target.button100 = null;
        target.btnHeartSn = null;
        target.btnOpenCashDrawer = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.btn500 = null;
        target.btnUserStoreSn = null;
        target.btnCancel = null;
        target.button0 = null;
        target.buttonDot = null;
        target.buttonC = null;
        target.btn1000 = null;
        target.btnVehicle = null;
        target.btnDone = null;
        target.tvReceive = null;
        target.tvSet = null;
        target.linearButton = null;
        target.linearTop = null;
        target.tvCount = null;
        target.tvServicePriceNumber = null;
        target.tvDiscountNumber = null;
        // Removing each listener breaks the link from a view back to the activity held in the
        // listener, so a view that outlives this binding does not keep the activity alive or call
        // handlers on it.
        btnCashView.setOnClickListener(null);
        btnCashView = null;
        btnDiscountView.setOnClickListener(null);
        btnDiscountView = null;
        btnDiscount1View.setOnClickListener(null);
        btnDiscount1View = null;
        btnVoucherView.setOnClickListener(null);
        btnVoucherView = null;
        btnCreadCardView.setOnClickListener(null);
        btnCreadCardView = null;
        btnEntertainView.setOnClickListener(null);
        btnEntertainView = null;
        btnCancelServicePriceView.setOnClickListener(null);
        btnCancelServicePriceView = null;
        button7View.setOnClickListener(null);
        button7View = null;
        button8View.setOnClickListener(null);
        button8View = null;
        button9View.setOnClickListener(null);
        button9View = null;
        button50View.setOnClickListener(null);
        button50View = null;
        btnMemberView.setOnClickListener(null);
        btnMemberView = null;
        button4View.setOnClickListener(null);
        button4View = null;
        button5View.setOnClickListener(null);
        button5View = null;
        button6View.setOnClickListener(null);
        button6View = null;
        button100View.setOnClickListener(null);
        button100View = null;
        btnHeartSnView.setOnClickListener(null);
        btnHeartSnView = null;
        btnOpenCashDrawerView.setOnClickListener(null);
        btnOpenCashDrawerView = null;
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        button3View.setOnClickListener(null);
        button3View = null;
        btn500View.setOnClickListener(null);
        btn500View = null;
        btnUserStoreSnView.setOnClickListener(null);
        btnUserStoreSnView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        button0View.setOnClickListener(null);
        button0View = null;
        buttonDotView.setOnClickListener(null);
        buttonDotView = null;
        buttonCView.setOnClickListener(null);
        buttonCView = null;
        btn1000View.setOnClickListener(null);
        btn1000View = null;
        btnVehicleView.setOnClickListener(null);
        btnVehicleView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        // btnNatural is cleared last, matching the order of binding; the order does not matter
        // here, since every step only sets a reference to null.
        btnNaturalView.setOnClickListener(null);
        btnNaturalView = null;
    }
}
