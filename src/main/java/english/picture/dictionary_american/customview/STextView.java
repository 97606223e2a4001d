/*
 * A TextView that is also marked Serializable; its only constructor takes a Context, for creation
 * in code.
 */
package english.picture.dictionary_american.customview;

import android.content.Context;
import android.widget.TextView;

import java.io.Serializable;

public class STextView extends TextView implements Serializable {
    public STextView(Context context) {
        super(context);
    }
}
