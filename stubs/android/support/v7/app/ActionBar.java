// Stand-in for appcompat-v7's ActionBar (android.support.v7.app): the screens only hide it.
package android.support.v7.app;

public class ActionBar {
    public boolean showing = true;

    /**
     * This only clears the flag, while appcompat's hide takes the bar off screen.
     */
    public void hide() {
        showing = false;
    }
}
