// Stand-in for androidx.viewbinding:viewbinding, which is not served here: the one interface that
// the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
