/*
 * Computes horizontal positions for items on a scrolling layout centred on the screen, using the
 * shorter screen side so both orientations give the same values. The constructor fixes startX,
 * nextX, lastX and scrollWidth once from dimension resources and a scale factor. setPosition then
 * records the current position and rounds the pair start down to an even index.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class GridLayoutHelper {

  private int itemWidthResId = 2131427488;
  private int gapResId = 2131427491;
  private Activity activity;
  private float screenSize;
  private float scaleFactor;

  public int startX;
  public int nextX;
  public int lastX;
  public int position = 0;
  public int pairStart = 0;
  private int pairOffset = 0;
  public int scrollWidth;

  public GridLayoutHelper(Activity activity) {
    this.activity = activity;

    Display display = this.activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    display.getMetrics(displaymetrics);
    // Using the shorter side keeps the values the same in portrait and landscape.
    float scrW = Math.min(displaymetrics.heightPixels, displaymetrics.widthPixels);
    float density = displaymetrics.density;
    float dpW = scrW / density;

    // A 1080-pixel side at density 3 is 360dp, above 320, so the factor is 0.7; narrower screens
    // get 0.75.
    this.scaleFactor = dpW > 320.0F ? 0.7F : 0.75F;
    this.screenSize = scrW;
    // Centres one item: a 1080-pixel side with a 600-pixel item gives 540 - 300 = 240.
    this.startX = (int) (this.screenSize / 2.0F - (this.activity.getResources()
        .getDimension(this.itemWidthResId) / 2.0F));
    this.nextX = (int) (
        (this.startX + this.activity.getResources().getDimension(this.gapResId)) * this.scaleFactor);
    this.lastX = (int) (this.screenSize - this.activity.getResources()
        .getDimension(this.itemWidthResId));
    this.scrollWidth = (this.nextX * 2);
  }

  public final void setPosition(int newPosition, int newPairStart, int newPairOffset) {
    this.position = newPosition;
    boolean isOdd = newPairStart % 2 != 0;
    // Clearing the lowest bit rounds down to even, so 5 becomes 4, and the offset gains one to
    // make up the lost step.
    this.pairStart = (newPairStart & 0xFFFFFFFE);
    this.pairOffset = (isOdd ? newPairOffset + 1 : newPairOffset);
  }
}
