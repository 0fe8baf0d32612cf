/*
 * Holds the views of one game row, each looked up once by id when the binding is built, so callers
 * set text, visibility and clicks on these fields directly; the binding has no variables of its
 * own, so its binding steps do nothing.
 */
package athleticsbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;

/**
 * Binding of athletics_list_item: a game's date, title, the two teams with their scores or the
 * meet's score lines, its place, and the share and directions buttons.
 */
public class AthleticsListItemBinding extends ViewDataBinding {
    public final TextView date;
    public final TextView title;
    public final LinearLayout versus;
    public final TextView homeTeam;
    public final TextView awayTeam;
    public final LinearLayout scoreLines;
    public final TextView address;
    public final Button share;
    public final Button directions;

    /**
     * The zero passed up means no observable fields are watched, which is why onFieldChange never
     * has anything to react to.
     */
    public AthleticsListItemBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        this.date = view.findViewById(R.id.date);
        this.title = view.findViewById(R.id.title);
        this.versus = view.findViewById(R.id.versus);
        this.homeTeam = view.findViewById(R.id.homeTeam);
        this.awayTeam = view.findViewById(R.id.awayTeam);
        this.scoreLines = view.findViewById(R.id.scoreLines);
        this.address = view.findViewById(R.id.address);
        this.share = view.findViewById(R.id.share);
        this.directions = view.findViewById(R.id.directions);
        // Stores this binding on the row's root view under the dataBinding tag, so code holding
        // only the view can get the same binding back.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever bound by variables, so no rebind is ever waiting and executeBindings is
        // never needed.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
