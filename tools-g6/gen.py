import os
J='/work/wt/G6/src/main/java/'; RES='/work/wt/G6/src/main/res/layout/'
B=[
 dict(pkg='app.rooms.databinding',name='AttachmentOptionsBottomSheetBinding',layout='attachment_options_bottom_sheet_dialog',
  doc='The attachment choices of the composer: camera, document, gallery, image.',
  f=[('android.widget.TextView','cameraOption','camera_option','@string/take_photo_with_camera'),
     ('android.widget.TextView','documentOption','document_option','@string/add_file_from_document_storage'),
     ('android.widget.TextView','galleryOption','gallery_option','@string/add_image_from_photo_library'),
     ('android.widget.TextView','imageOption','image_option','@string/add_image_from_photo_library')]),
 dict(pkg='app.rooms.databinding',name='MessageFailedBottomSheetBinding',layout='message_failed_bottom_sheet_dialog',
  doc='The choices for a message that could not be sent: retry or delete.',
  f=[('android.widget.TextView','retryButton','retry_button','@string/retry_message'),
     ('android.widget.TextView','deleteButton','delete_button','@string/delete_message')]),
 dict(pkg='app.rooms.databinding',name='MessageOptionsBottomSheetBinding',layout='message_options_bottom_sheet_dialog',
  doc='The options of one message: translate (or show the original), the other language, report (or remove the flag).',
  f=[('android.widget.TextView','translateOption','translate_option','@string/translate_to_spanish'),
     ('android.widget.TextView','languageOption','language_option','@string/translate_to_english'),
     ('android.widget.TextView','reportOption','report_option','@string/report_message')]),
 dict(pkg='app.rooms.databinding',name='RemoveMessageFlagBottomSheetDialogBinding',layout='remove_message_flag_bottom_sheet_dialog',
  doc='The question whether to remove a message\'s flag.', inflate=True,
  f=[('android.widget.TextView','title','remove_flag_title','@string/question_remove_flag'),
     ('android.widget.Button','btnRemoveFlag','btn_remove_flag','@string/remove_flag')]),
 dict(pkg='databinding',name='MessagesThreadMembersBinding',layout='messages_thread_members_fragment',
  doc='The members of a thread: a toolbar and their list.',
  f=[('com.google.android.material.appbar.MaterialToolbar','toolbar','toolbar',None),
     ('androidx.recyclerview.widget.RecyclerView','recyclerView','recycler_view',None)]),
]
def gen(b):
    pkg=b['pkg']; n=b['name']; f=b['f']
    d=J+pkg.replace('.','/')+'/'
    os.makedirs(d,exist_ok=True)
    fields='\n'.join(f'    public final {t} {v};' for t,v,_,_ in f)
    params=', '.join(f'{t} {v}' for t,v,_,_ in f)
    assigns='\n'.join(f'        this.{v} = {v};' for t,v,_,_ in f)
    inflate=''
    if b.get('inflate'):
        inflate=f'''
    public static {n} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {{
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.{b['layout']}, root, attachToRoot, null);
    }}
'''
    open(d+n+'.java','w').write(f'''package {pkg};

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * {b['doc']} Layout {b['layout']}.
 */
public abstract class {n} extends ViewDataBinding {{
{fields}

    public {n}(Object obj, View view, int i, {params}) {{
        super(obj, view, i);
{assigns}
    }}
{inflate}}}
''')
    puts='\n'.join(f'        sViewsWithIds.put(com.branelor.cleelumwa.R.id.{i}, {k+1});' for k,(t,v,i,_) in enumerate(f))
    casts=', '.join(f'({t}) bindings[{k+1}]' for k,(t,v,i,_) in enumerate(f))
    open(d+n+'Impl.java','w').write(f'''package {pkg};

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class {n}Impl extends {n} {{

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {{
        sViewsWithIds = new SparseIntArray();
{puts}
    }}

    public {n}Impl(DataBindingComponent dataBindingComponent, View view) {{
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, {len(f)+1}, null, sViewsWithIds));
    }}

    private {n}Impl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {{
        super(dataBindingComponent, view, 0, {casts});
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }}

    @Override
    public void executeBindings() {{
        synchronized (this) {{
            this.mDirtyFlags = 0L;
        }}
    }}

    @Override
    public boolean hasPendingBindings() {{
        synchronized (this) {{
            return this.mDirtyFlags != 0;
        }}
    }}

    @Override
    public void invalidateAll() {{
        synchronized (this) {{
            this.mDirtyFlags = 1L;
        }}
        requestRebind();
    }}

    @Override
    public boolean setVariable(int variableId, Object variable) {{
        return false;
    }}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {{
        return false;
    }}
}}
''')
    return [pkg.replace('.','/')+'/'+n+'.java', pkg.replace('.','/')+'/'+n+'Impl.java']
out=[]
for b in B: out+=gen(b)
print('\n'.join(out))
