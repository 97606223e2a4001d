/*
 * An ImageView that is also marked Serializable; its only constructor takes a Context, for
 * creation in code.
 */
package english.picture.dictionary_american.customview;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public class SImageView extends ImageView implements Serializable {
    public SImageView(Context context) {
        super(context);
    }
}
