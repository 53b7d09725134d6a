/*
 * Shows a list of debug kits and a search box that filters every non-group kit by name, either as
 * a plain lowercase substring or after converting the name to pinyin. onCreateView calls
 * initPinyin first, which puts the dictionaries, a keyword trie and a selector into shared static
 * fields. toPinyin later reads those fields while a search runs. Each text edit goes through
 * SearchTextWatcher to launchSearch, which hides the results, waits 300 ms and then runs
 * searchResultDisplay. updateSearchList then fills the result adapter on the main thread, and the
 * list is shown only when it is not empty.
 */
package com.ralsavex.zzkit.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.k.debugkit.base.BaseKit
import f.k.debugkit.base.DebugKitRoot
import f.k.debugkit.base.KitGroup
import f.k.debugkit.registry.KitRegistry
import f.k.debugkit.search.SearchTextWatcher
import com.ralsavex.zzkit.core.base.BaseDebugFragment
import com.ralsavex.zzkit.core.databinding.QaFragmentLayoutKitBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.LinkedBlockingDeque

/**
 * Both lists share one divider decoration, but its tall last-item gap is sized from the main kit
 * adapter.
 */
internal class DebugKitFragment : BaseDebugFragment() {

    private lateinit var binding: QaFragmentLayoutKitBinding
    private var adapter: DebugKitAdapter? = null
    /**
     * Exposed as a plain Java field so code outside this class can hold the job of the running
     * search.
     */
    @JvmField
    var searchJob: Job? = null

    /**
     * Set in onCreateView before the decoration is first used, so the decoration never reads the
     * initial 0 during layout.
     */
    private var dividerHeight = 0

    private var dividerPaint = Paint().apply {
        color = -0x111112
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        initPinyin()

        binding =
            QaFragmentLayoutKitBinding.inflate(inflater, container, false)
        // Half a density unit, truncated: density 3.0 gives 1 px, density 1.0 gives 0.5, which
        // toInt turns into 0, so no divider is visible.
        dividerHeight = (0.5f * (resources.displayMetrics.density)).toInt()
        binding.rvDebugKit.layoutManager = LinearLayoutManager(context)
        binding.rvDebugKit.addItemDecoration(dividerDecoration)
        binding.rvDebugKit.itemAnimator = DefaultItemAnimator().apply {
            moveDuration = 120
        }
        // Kept in a field because the divider decoration reads its itemCount to find the last row.
        adapter = DebugKitAdapter(mContext)
        binding.rvDebugKit.adapter = adapter
        // Must follow the binding inflate, because every listener it installs refers to views in
        // the binding.
        initSearchView()
        return binding.root
    }

    /** Sets up the pinyin converter: city dictionary plus [DebugAliasMap], and the word trie built from them. */
    private fun initPinyin() {
        // Captured now and stored as the third shared field at the end, so toPinyin finds trie,
        // dictionaries and selector set together.
        val selector = f.f.a.a.b_2()
        val context = mContext ?: throw IllegalArgumentException("context == null")
        // Double-checked locking: the lazily created shared instance is built once under the class
        // lock, even if two fragments start at once.
        if (f.f.a.b.b.a.a.a.c == null) {
            synchronized(f.f.a.b.b.a.a.a::class.java) {
                if (f.f.a.b.b.a.a.a.c == null) {
                    f.f.a.b.b.a.a.a.c = f.f.a.b.b.a.a.a(context)
                }
            }
        }
        val cityDict: f.f.a.a.h? = f.f.a.b.b.a.a.a.c
        var dicts: ArrayList<f.f.a.a.h>? = null
        if (cityDict != null) {
            dicts = ArrayList()
            dicts.add(cityDict)
        }
        val aliasDict = DebugAliasMap()
        // The alias map is always added, either as the only dictionary when the shared instance is
        // null or appended after it, so the list is never empty.
        if (dicts == null) {
            dicts = ArrayList()
            dicts.add(aliasDict)
        } else if (!dicts.contains(aliasDict)) {
            dicts.add(aliasDict)
        }
        f.f.a.a.c_2.c = Collections.unmodifiableList(dicts)

        // Aho-Corasick trie over every word of all dictionaries
        val keywords = TreeSet<String>()
        // The root state is trie.b; each state keeps child states in c keyed by char, its depth in
        // a, its failure link in d and its matched words in e.
        val trie = k.a.b.c_2(k.a.b.d_2(), null)
        for (dict in dicts) {
            if (dict != null && dict.a() != null) {
                keywords.addAll(dict.a())
            }
        }
        if (keywords.size > 0) {
            for (keyword in keywords) {
                // An empty keyword would mark the root as a match, so it is skipped.
                if (keyword.isEmpty()) continue
                var state = trie.b
                for (ch in keyword) {
                    var next = state.c[ch]
                    if (next == null) {
                        // A new state is one level deeper than its parent, so for 调试 the first
                        // char's state has depth 1 and the second's has depth 2.
                        next = k.a.b.b_2(state.a + 1)
                        state.c[ch] = next
                    }
                    state = next
                }
                if (state.e == null) {
                    state.e = TreeSet()
                }
                // The last state of a keyword records that keyword, so reaching this state while
                // scanning means the whole word has just ended.
                state.e.add(keyword)
            }
            // breadth-first pass linking each state to its failure state
            val queue = LinkedBlockingDeque<k.a.b.b_2>()
            for (depthOneState in trie.b.c.values) {
                // Every depth-one state fails back to the root, which seeds the breadth-first
                // order in which the deeper links are computed.
                depthOneState.d = trie.b
                queue.add(depthOneState)
            }
            while (!queue.isEmpty()) {
                val current = queue.remove()
                for (transition in current.c.keys) {
                    val target = current.a(transition)
                    queue.add(target)
                    var traceFailure = current.d
                    // Walks up the failure links until a state has a transition on the same char;
                    // the target's failure state is that transition.
                    while (traceFailure.a(transition) == null) {
                        traceFailure = traceFailure.d
                    }
                    val newFailure = traceFailure.a(transition)
                    target.d = newFailure
                    // The target also takes the words of its failure state, so a word that ends as
                    // a suffix of a longer path is reported at the same position.
                    val inherited: Collection<String> = newFailure.e ?: Collections.emptyList()
                    for (emit in inherited) {
                        if (target.e == null) {
                            target.e = TreeSet()
                        }
                        target.e.add(emit)
                    }
                }
            }
            f.f.a.a.c_2.a = trie
        } else {
            // With no keywords the trie is cleared, and toPinyin then takes its per-char branch.
            f.f.a.a.c_2.a = null
        }
        f.f.a.a.c_2.b = selector
    }

    /** Maps the word 调试 to TIAO SHI for pinyin search. */
    private class DebugAliasMap : f.f.a.a.i_2(){
        override fun c(): Map<String, Array<String>> {
            val map = LinkedHashMap<String, Array<String>>()
            // A one-entry word dictionary whose key is also added to the trie through a(), so this
            // two-char word converts as a unit.
            map["调试"] = arrayOf("TIAO","SHI")
            return map
        }
    }

    private fun initSearchView() {
        binding.etSearch.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    binding.tvCancel.visibility = View.VISIBLE
                } else {
                    binding.tvCancel.visibility = View.GONE
                    binding.rvSearchResult.visibility = View.GONE
                    binding.rvSearchResult.scrollToPosition(0)
                    // A null view returns early here, after the results are already hidden, so
                    // only the keyboard call is skipped.
                    hideKeyboard(v ?: return)
                }
            }
        }
        binding.etSearch.addTextChangedListener(createSearchWatcher())
        binding.etSearch.setOnEditorActionListener(createEditorActionListener())
        binding.tvCancel.setOnClickListener(createCancelClickListener())
        binding.rvSearchResult.addItemDecoration(dividerDecoration)
        binding.rvSearchResult.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.rvSearchResult.adapter = DebugKitSearchAdapter(mContext)
    }

    private fun createEditorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        }
    }

    private fun createCancelClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Clearing the text fires the watcher, whose empty search gives an empty list, so the
            // results stay hidden.
            binding.etSearch.text?.clear()
        }
    }

    private fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun createSearchWatcher(): TextWatcher {
        return SearchTextWatcher(this)
    }

    /**
     * The search that SearchTextWatcher starts on each edit.
     */
    fun launchSearch(s: Editable): Job {
        // Hidden at once, so results for the old text do not stay shown during the 300 ms wait.
        binding.rvSearchResult.visibility = View.GONE
        return lifecycleScope.launch {
            delay(300)
            searchResultDisplay(s.toString())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData(savedInstanceState: Bundle?) {
        // Uses the children of the first DebugKitRoot in the registry; when there is none, null is
        // passed to replaceItems.
        adapter?.replaceItems(
            KitRegistry.kits.firstOrNull { it is DebugKitRoot }
                ?.let { KitRegistry.getKitsOf(it as KitGroup) }
        )
        adapter?.notifyDataSetChanged()
    }


    private val dividerDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val curPosition = parent.getChildAdapterPosition(view)
            // Only the first row gets a top gap, so a divider is drawn above the list as well as
            // below each row.
            if (curPosition == 0)
                outRect.top = dividerHeight
            if (adapter?.itemCount?.minus(1) == curPosition) {
                // The last row of the main adapter gets a 50 px bottom gap instead of a
                // divider-sized one.
                outRect.bottom = 50
            } else {
                outRect.bottom = dividerHeight
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val count = parent.childCount
            if (count > 0)
                for (i in 0 until count) {
                    val view = parent.getChildAt(i)

                    val curPosition = parent.getChildAdapterPosition(view)
                    if (curPosition == 0)
                        // Fills the top gap that getItemOffsets reserved for position 0,
                        // dividerHeight pixels above the view.
                        canvas.drawRect(
                            0f,
                            (view.top - dividerHeight).toFloat(),
                            view.right.toFloat(),
                            view.top.toFloat(),
                            dividerPaint
                        )

                    // Fills each row's bottom gap, drawn from the view's bottom edge and spanning
                    // from x 0 to its right edge.
                    canvas.drawRect(
                        0f,
                        view.bottom.toFloat(),
                        view.right.toFloat(),
                        (view.bottom + dividerHeight).toFloat(),
                        dividerPaint
                    )
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun updateSearchList(searchResultList: List<BaseKit>) {
        // Switches to the main thread so that adapter changes and visibility changes run on the UI
        // thread.
        withContext(Dispatchers.Main) {
            (binding.rvSearchResult.adapter as? DebugKitSearchAdapter)?.apply {
                replaceItems(searchResultList)
                notifyDataSetChanged()
            }
            // An empty list leaves the view hidden, since launchSearch already set it to GONE.
            if (searchResultList.size > 0)
                binding.rvSearchResult.visibility = View.VISIBLE
        }
    }

    private suspend fun searchResultDisplay(srcString: String) {
        val result = mutableListOf<BaseKit>()
        if (srcString.isEmpty()) {
            updateSearchList(result)
        } else {
            val searchStringLowerCase = srcString.lowercase()
            KitRegistry.kits?.forEach { baseKit ->
                if (baseKit !is KitGroup) {
                    var kitNameForSearch = baseKit.name
                    val kitNameLowercase = kitNameForSearch.lowercase()
                    if (kitNameLowercase.contains(searchStringLowerCase)) {
                        result.add(baseKit)
                    } else {
                        // Pinyin is computed only after the plain name fails. For a name starting
                        // with 调试, the alias map gives TIAOSHI first, so the query tiao matches
                        // after lowercasing.
                        kitNameForSearch = toPinyin(kitNameForSearch, "")
                        val kitNamePinyinLowercase = kitNameForSearch.lowercase()
                        if (kitNamePinyinLowercase.contains(searchStringLowerCase)) {
                            result.add(baseKit)
                        }
                    }
                }
            }
            updateSearchList(result)
        }
    }

    /**
     * Converts [text] to upper-case pinyin: dictionary words found by the trie are replaced by their
     * pinyin, every other char is converted on its own.
     */
    private fun toPinyin(text: String, separator: String): String {
        if (text.isEmpty()) return text
        val trie = f.f.a.a.c_2.a
        val dicts = f.f.a.a.c_2.c
        val selector = f.f.a.a.c_2.b
        val buffer = StringBuffer()
        if (trie != null && selector != null) {
            val hits = ArrayList<k.a.b.a>()
            var state = trie.b
            var index = 0
            while (index < text.length) {
                val ch = text[index]
                var next = state.a(ch)
                // On a missing transition the scan follows failure links, as in the build step,
                // until a state can take this char.
                while (next == null) {
                    state = state.d
                    next = state.a(ch)
                }
                val emits: Collection<String> = next.e ?: Collections.emptyList()
                for (word in emits) {
                    // A hit stores its start, its inclusive end and the word. In 打开调试, 调试 ends at
                    // index 3, so the hit spans 2 to 3.
                    hits.add(k.a.b.a(index - word.length + 1, index, word))
                }
                index++
                state = next
            }
            // keep the longest non-overlapping matches, in text order
            val selected = ArrayList(hits)
            Collections.sort(selected, f.f.a.a.b_2.a)
            val overlapping = TreeSet<k.a.b.a>()
            var lastEnd = -1
            for (hit in selected) {
                // A hit is kept only when both its start and its end lie past the end of the last
                // kept hit; any other hit is collected and removed below.
                if (hit.a > lastEnd && hit.b > lastEnd) {
                    lastEnd = hit.b
                    continue
                }
                overlapping.add(hit)
            }
            selected.removeAll(overlapping)
            // Re-sorted so that the walk below can meet the kept hits one by one as position
            // reaches each start.
            Collections.sort(selected, f.f.a.a.a.a)
            var position = 0
            var hitIndex = 0
            while (position < text.length) {
                if (hitIndex < selected.size && position == selected[hitIndex].a) {
                    val word = selected[hitIndex].c
                    val dict = dicts?.firstOrNull { it != null && it.a() != null && it.a().contains(word) }
                        ?: throw IllegalArgumentException("No pinyin dict contains word: $word")
                    val pinyins = dict.b(word)
                    for (i in pinyins.indices) {
                        // The pinyin parts of the word are upper-cased with the default locale and
                        // joined by the separator. With the empty separator used by search, 调试
                        // becomes TIAOSHI.
                        buffer.append(pinyins[i].uppercase(Locale.getDefault()))
                        if (i != pinyins.size - 1) {
                            buffer.append(separator)
                        }
                    }
                    position += selected[hitIndex].a()
                    hitIndex++
                } else {
                    buffer.append(f.f.a.a.c_2.c(text[position]))
                    position++
                }
                // Adds a separator between units but not after the last one.
                if (position != text.length) {
                    buffer.append(separator)
                }
            }
        } else {
            // Without a trie or selector, every char is converted on its own and the parts are
            // joined by the separator.
            for (i in text.indices) {
                buffer.append(f.f.a.a.c_2.c(text[i]))
                if (i != text.length - 1) {
                    buffer.append(separator)
                }
            }
        }
        return buffer.toString()
    }


}
