// Stand-in for the generated data binding mapper of BaseRecyclerViewAdapterHelper
// (com.github.CymChad:BaseRecyclerViewAdapterHelper, package com.chad.library), which no registry
// serves here. The app uses nothing else of that library and it binds no layout of this app, so
// every answer is empty, as the adapters library's mapper answers.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
