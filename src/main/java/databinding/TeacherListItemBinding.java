package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import classinfo.ClassInfoViewModel;
import classinfomodel.TeacherItem;

/**
 * Binding of teacher_list_item: name, title line, email and phone of one TeacherItem.
 */
public abstract class TeacherListItemBinding extends ViewDataBinding {
    public final TextView teacherName;
    public final TextView teacherTitle;
    public final TextView teacherEmail;
    public final TextView teacherPhone;
    protected TeacherItem mTeacher;
    protected ClassInfoViewModel mViewModel;

    public TeacherListItemBinding(Object obj, View view, int i, TextView teacherName, TextView teacherTitle, TextView teacherEmail, TextView teacherPhone) {
        super(obj, view, i);
        this.teacherName = teacherName;
        this.teacherTitle = teacherTitle;
        this.teacherEmail = teacherEmail;
        this.teacherPhone = teacherPhone;
    }

    public TeacherItem getTeacher() {
        return this.mTeacher;
    }

    public abstract void setTeacher(TeacherItem teacher);

    /**
     * The Impl only stores the model; setting it asks for no rebind.
     */
    public abstract void setViewModel(ClassInfoViewModel viewModel);

    public static TeacherListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the Impl generated for this layout.
        return DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.teacher_list_item, root, attachToRoot);
    }
}
