/*
 * Base for the drawer screens: onCreate sets the subclass's layout, then builds the drawer over
 * the window's root view.
 */
package in.co.evmetra.mychat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

// A screen with the navigation drawer; its title is its label in the manifest.
public class Screen extends AppCompatActivity {
    private Navigation_menu nmenu;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first; this relies on onCreate having built
        // nmenu.
        return nmenu.toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may finish before calling super, as nextpage does; then no views are built.
        if (isFinishing()) return;
        setContentView(layout());
        nmenu = new Navigation_menu(this, getWindow().getDecorView().getRootView());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Subclasses override this to supply their own layout.
     */
    protected int layout() {
        return R.layout.screen;
    }
}
