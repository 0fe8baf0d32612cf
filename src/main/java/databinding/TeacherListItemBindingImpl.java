package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.proto.BindingAdapters;
import classinfo.ClassInfoViewModel;
import classinfomodel.TeacherItem;

public class TeacherListItemBindingImpl extends TeacherListItemBinding {

    public long mDirtyFlags;

    public TeacherListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: the root and the four text views, found through the layout's binding tags,
        // not ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
    }

    private TeacherListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags mapBindings has already read.
        this.teacherName.setTag(null);
        this.teacherTitle.setTag(null);
        this.teacherEmail.setTag(null);
        this.teacherPhone.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setTeacher(TeacherItem teacher) {
        this.mTeacher = teacher;
        synchronized (this) {
            // Bit 1 marks the teacher as changed.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public void setViewModel(ClassInfoViewModel viewModel) {
        // Only stored: no dirty bit and no rebind, since executeBindings never reads the model.
        this.mViewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TeacherItem teacher = this.mTeacher;
        // With a null teacher the views keep whatever they last showed.
        if ((dirtyFlags & 3) != 0 && teacher != null) {
            this.teacherName.setText(teacher.getName());
            // The title line reads "title, department" with whichever parts are given.
            String title = teacher.getTitle();
            String department = teacher.getDepartment();
            // For example, "Professor" and "Biology" give "Professor, Biology"; "" and "Biology"
            // give "Biology"; both empty give "", and the line is hidden.
            String titleLine = title.isEmpty() ? department : department.isEmpty() ? title : title + ", " + department;
            this.teacherTitle.setText(titleLine);
            BindingAdapters.setVisible(this.teacherTitle, !titleLine.isEmpty());
            this.teacherEmail.setText(teacher.getEmail());
            // Each contact line is shown only when its text is not empty.
            BindingAdapters.setVisible(this.teacherEmail, !teacher.getEmail().isEmpty());
            this.teacherPhone.setText(teacher.getPhone());
            BindingAdapters.setVisible(this.teacherPhone, !teacher.getPhone().isEmpty());
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind and replaces any pending bits.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
