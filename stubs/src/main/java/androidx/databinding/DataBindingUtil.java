// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime),
// which no registry serves here: inflates a layout or sets an activity's content and hands the
// views to the generated mappers for their binding. The mappers are found as a real build wires
// them: the generated androidx.databinding.DataBinderMapperImpl when present, else the app
// package's own DataBinderMapperImpl (with its dependencies).
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static MergedDataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(parent, startChildren, layoutId);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(contentView, 0, layoutId);
    }

    /** The binding whose root this view is, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) getMapper(root.getContext()).getDataBinder(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(parent.getChildAt(startChildren), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(startChildren + i);
        }
        return (T) getMapper(parent.getContext()).getDataBinder(sDefaultComponent, views, layoutId);
    }

    private static synchronized DataBinderMapper getMapper(Context context) {
        if (sMapper == null) {
            MergedDataBinderMapper mapper = new MergedDataBinderMapper();
            ClassLoader loader = context.getClassLoader();
            DataBinderMapper generated = newMapper("androidx.databinding.DataBinderMapperImpl", loader);
            if (generated == null) {
                generated = newMapper(context.getPackageName() + ".DataBinderMapperImpl", loader);
            }
            if (generated != null) {
                mapper.addMapper(generated);
            }
            sMapper = mapper;
        }
        return sMapper;
    }

    private static DataBinderMapper newMapper(String className, ClassLoader loader) {
        try {
            Class<?> type = Class.forName(className, true, loader);
            if (DataBinderMapper.class.isAssignableFrom(type)) {
                return (DataBinderMapper) type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // Not in this build.
        }
        return null;
    }
}
