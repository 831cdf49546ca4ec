// Stand-in for the offer walls the game opens (UU, Tapjoy): a wall that has no offers and grants no
// points. Opening it only says so.
package standin;

import android.app.Activity;
import android.widget.Toast;

public class OfferWall {
	public static void show(final Activity pActivity, final String pWall) {
		Toast.makeText(pActivity, pWall + " offer wall: no offers", Toast.LENGTH_SHORT).show();
	}

	/** The points the wall has granted the player so far. */
	public static int getPoints(final String pWall) {
		return 0;
	}
}
