/*
 * Maps this module's data-binding layout and its root view tag to the generated
 * FragmentArtificialBindingImpl, and lists the library mappers consulted alongside it.
 * getDataBinder first turns the layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then switches on that constant and checks the view tag before
 * building the binding. getLayoutId does the reverse lookup from tag to layout id through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Layouts this mapper does not
 * know give null or 0 rather than an exception.
 */
package com.ralsavex.huntersopentandard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.huntersopentandard.databinding.FragmentArtificialBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids must stay above 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_FRAGMENTARTIFICIAL = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsavex.huntersopentandard.R.layout.fragment_artificial, LAYOUT_FRAGMENTARTIFICIAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id outside this module reads as 0, so the block is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTARTIFICIAL: {
          // The tag must equal this exact string; a tagged view with any other tag throws instead
          // of returning null.
          if ("layout/fragment_artificial_0".equals(tag)) {
            return new FragmentArtificialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_artificial is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload has no cases, so a known layout whose first view carries a tag still falls
    // through to null; an untagged first view still throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null on a miss, which becomes 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_artificial_0", com.ralsavex.huntersopentandard.R.layout.fragment_artificial);
    }
  }
}
