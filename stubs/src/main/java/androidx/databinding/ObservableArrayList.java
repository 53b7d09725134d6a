// Stand-in for the data binding runtime's ObservableArrayList (androidx.databinding:databinding-common),
// which no registry serves here: the list type the app's adapters hold, used as a plain list.
package androidx.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> {
}
