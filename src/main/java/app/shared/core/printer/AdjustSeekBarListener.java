/*
 * Maps the seek bar position onto the activity's fontAlpha and redraws right away, so the preview
 * follows the slider as it moves.
 */
package app.shared.core.printer;

import android.widget.SeekBar;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * 濃度: steps 0..7 set the text darkness of the drawn sheet (fontAlpha, 3 = the faint default, up to
 * 255 = solid) and redraw the preview. Paper output prints every drawn pixel at any step.
 */
public class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AclasPrinterCheckOutActivity activity;

    public AdjustSeekBarListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A non-positive maximum falls back to 7, which keeps the division below from dividing by
        // zero.
        int max = seekBar.getMax() > 0 ? seekBar.getMax() : 7;
        // Linear from 3 to 255 with integer division, and progress above max is clamped. With max
        // 7, step 4 gives 3 + 252 * 4 / 7 = 147 and step 7 gives 255.
        activity.fontAlpha = 3 + (255 - 3) * Math.min(progress, max) / max;
        AclasPrinterCheckOutActivity.initBitmap(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
