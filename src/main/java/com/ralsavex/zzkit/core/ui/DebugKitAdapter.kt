/*
 * Shows a tree of BaseKit entries as a flat RecyclerView list in which KitGroup rows expand and
 * collapse in place. addItems and replaceItems flatten the tree into mData in depth-first order,
 * descending only into groups whose expanded flag is set. getItemViewType and onCreateViewHolder
 * map each kit's KitType ordinal to a matching holder and layout. A click on a holder reaches
 * onItemClick, which either inserts or removes a group's rows in mData and sends the matching
 * range notifications, or calls init on a non-group kit. Most methods first ask PatchProxy whether
 * the companion's changeQuickRedirect supports their key, and if so they let accessDispatch run
 * instead of their body.
 */
package com.ralsavex.zzkit.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.view.SwitchView
import debug.kit.tool.core.R
import f.k.debugkit.base.BaseKit
import f.k.debugkit.base.KitGroup
import debug.kit.tool.core.listener.SwitchItemClickListener
import java.lang.ref.WeakReference

/**
 * The class and its bind methods are open, so a subclass can change how each row type is filled
 * while keeping the flattening and the expand and collapse logic.
 */
open class DebugKitAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept so onItemClick can pass it to a non-group kit's init.
     */
    val mContext: Context = context
    /**
     * Holds the rows currently shown, in display order, so each row's index here is its adapter
     * position. Every change to this list needs a matching notify call before the view reflects
     * it.
     */
    var mData = ArrayList<BaseKit>()
    /**
     * Both the key and the value are an adapter position, not an item. onBindViewHolder uses this
     * map to run the per-item PatchProxy step once per position. Nothing here clears it, so that
     * step is not repeated for a position that is already recorded, even after rows shift.
     */
    val expandedPositions: MutableMap<Int, Int> = HashMap()
    /**
     * This is 15dp in pixels; at density 2.0 it is 30. setLevel multiplies it by level + 1.
     */
    var indentWidth: Int =
        (context.getResources().getDisplayMetrics().density * 15f).toInt()

    /**
     * Appends kits in pre-order: each kit goes in before its children, and a group's children are
     * added only when the group is expanded, recursing into nested groups. For example, an
     * expanded G holding a and a collapsed group H yields G, a, H, and H's children stay out.
     * Nothing is cleared and no notify is sent, so the caller owns both.
     */
    fun addItems(list: List<BaseKit>) {
        if (PatchProxy.isSupport(arrayOf<Any>(list), this, changeQuickRedirect, false, 14385, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(list), this, changeQuickRedirect, false, 14385, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE);
        } else {
            list.forEach { it ->
                mData.add(it)
                if (it is KitGroup) {
                    if (it.expanded) {
                        val list: List<BaseKit> = it.itemList
                        // This inner list shadows the parameter. The recursion appends the
                        // children directly after their group because nothing else is added in
                        // between.
                        addItems(list)
                    }
                }
            }
        }
    }

    /**
     * Counts the rows an item takes up when flattened the way addItems does it. A leaf, or a group
     * that is collapsed or empty, counts 1; an expanded group counts 1 plus the sum of its
     * children's counts; null counts 0. For example, an expanded group holding x, y and an
     * expanded group z with two leaves gives 1 + (1 + 1 + (1 + 2)) = 6.
     */
    fun countItems(item: BaseKit?): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(item), this, changeQuickRedirect, false, 14394, arrayOf<Class<*>?>(BaseKit::class.java), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(item), this, changeQuickRedirect, false, 14394, arrayOf<Class<*>?>(BaseKit::class.java), Int::class.javaPrimitiveType) as Int
        } else {
            if (item == null) {
                return 0
            } else if (item is KitGroup) {
                if (item.expanded && item.itemList.size > 0) {
                    return 1 + (item.itemList.takeIf { it != null && it.isNotEmpty() }
                        ?.map { it -> countItems(it) }?.sum() ?: 0)
                } else {
                    return 1
                }
            } else {
                return 1
            }
        }
    }

    /**
     * Casts kit to KitGroup, so it must only be called for GROUP rows. The label counts direct
     * children only: a group named Tools with three children, one of them an expanded group, shows
     * Tools(3). The icon's selected state mirrors expanded.
     */
    open fun bindGroupItem(holder: GroupViewHolder, kit: BaseKit) {
        if (PatchProxy.isSupport(arrayOf<Any?>(holder, kit), this, changeQuickRedirect, false, 14388, arrayOf<Class<*>?>(
                GroupViewHolder::class.java, BaseKit::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(holder, kit), this, changeQuickRedirect, false, 14388, arrayOf<Class<*>?>(
                GroupViewHolder::class.java, BaseKit::class.java), Void.TYPE);
        } else {
            val kitGroup = kit as KitGroup
            val groupName = kitGroup.name
            val size: Int = kitGroup.itemList.size
            holder.nameView.setText("$groupName($size)")
            holder.iconView.setSelected(kitGroup.expanded)
            holder.setLevel(kitGroup.level)
        }
    }

    /**
     * Reuses bindTextItem for the name and indentation, then adds the kit's icon.
     */
    open fun bindMoreItem(holder: MoreViewHolder, item: BaseKit) {
        if (PatchProxy.isSupport(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14391, arrayOf<Class<*>?>(
                MoreViewHolder::class.java, BaseKit::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14391, arrayOf<Class<*>?>(
                MoreViewHolder::class.java, BaseKit::class.java), Void.TYPE);
        } else {
            bindTextItem(holder, item)
            holder.iconView.setImageResource(item.iconRes)
            holder.setLevel(item.level)
        }
    }

    /**
     * Sets the switch to unchecked on every bind. Toggles reach onToggle through the
     * SwitchCheckListener set in the holder.
     */
    open fun bindSwitchItem(holder: SwitchViewHolder, item: BaseKit) {
        if (PatchProxy.isSupport(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14390, arrayOf<Class<*>?>(
                SwitchViewHolder::class.java, BaseKit::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14390, arrayOf<Class<*>?>(
                SwitchViewHolder::class.java, BaseKit::class.java), Void.TYPE);
        } else {
            bindTextItem(holder, item)
            holder.iconView.setImageResource(item.iconRes)
            holder.switchView.setChecked(false)
            holder.setLevel(item.level)
        }
    }

    /**
     * Fills the name and applies indentation by level. bindMoreItem and bindSwitchItem build on
     * it.
     */
    open fun bindTextItem(holder: BaseViewHolder, item: BaseKit) {
        if (PatchProxy.isSupport(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14389, arrayOf<Class<*>?>(
                BaseViewHolder::class.java, BaseKit::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(holder, item), this, changeQuickRedirect, false, 14389, arrayOf<Class<*>?>(
                BaseViewHolder::class.java, BaseKit::class.java), Void.TYPE);
        } else {
            val searchKeyword = ""
            val showName = searchKeyword.isEmpty()
            val name = if (showName) item.name else ""
            holder.nameView.setText(name)
            holder.setLevel(item.level)
        }
    }

    /**
     * A null list leaves the current rows untouched. Otherwise mData is rebuilt from the tree
     * through addItems. This method makes no notify call, so the view shows the new rows only
     * after the caller notifies the adapter.
     */
    fun replaceItems(list: List<BaseKit>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(list), this, changeQuickRedirect, false, 14384, arrayOf<Class<*>?>(MutableList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(list), this, changeQuickRedirect, false, 14384, arrayOf<Class<*>?>(MutableList::class.java), Void.TYPE);
        } else {
            if (list == null) {
                return
            } else {
                mData.clear()
                addItems(list)
            }
        }
    }

    /**
     * Returns the number of flattened visible rows, not top-level kits; the G, a, H tree from
     * addItems gives 3.
     */
    override fun getItemCount(): Int {
        if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 14393, emptyArray<Class<*>>(), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 14393, emptyArray<Class<*>?>(), Int::class.javaPrimitiveType) as Int
        } else {
            return mData.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(position), this, changeQuickRedirect, false, 14392, arrayOf<Class<*>?>(
                Integer.TYPE), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(position), this, changeQuickRedirect, false, 14392, arrayOf<Class<*>?>(
                Integer.TYPE), Int::class.javaPrimitiveType) as Int
        } else {
            val item = mData.get(position)
            // The ordinal doubles as the view type, which onCreateViewHolder compares against
            // GROUP, MORE, SWITCH and TEXT. A null type falls back to UNKNOW, which gets the plain
            // text layout.
            return (item.type?.ordinal ?: KitType.UNKNOW.ordinal)
        }
    }

    /**
     * Marks the group collapsed and removes its direct children from mData, then recurses so
     * nested groups are also marked collapsed and their children removed. removeAll with a set
     * drops every equal entry, so a kit listed twice in mData leaves both places. Non-group kits
     * and null are ignored, and the caller sends the notifications.
     */
    fun collapseItem(item: BaseKit?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(item), this, changeQuickRedirect, false, 14397, arrayOf<Class<*>?>(BaseKit::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(item), this, changeQuickRedirect, false, 14397, arrayOf<Class<*>?>(BaseKit::class.java), Void.TYPE);
        } else {
            if (item is KitGroup) {
                item.expanded = false
                val list = item.itemList
                mData.removeAll(list.toSet())
                list.forEach { it -> collapseItem(it) }
            }
        }
    }

    /**
     * The position must index mData. Group rows expand or collapse; any other row calls the kit's
     * init with mContext.
     */
    private fun onItemClick(position: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(position), this, changeQuickRedirect, false, 14395, arrayOf<Class<*>?>(
                Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(position), this, changeQuickRedirect, false, 14395, arrayOf<Class<*>?>(
                Integer.TYPE), Void.TYPE);
        } else {
            val item = mData.get(position)
            if (item != null) {
                if (item is KitGroup) {
                    if (item.expanded) {
                        // rows below the group that disappear on collapse
                        val removedCount = countItems(item) - 1
                        // This must follow the countItems call above. collapseItem clears the
                        // expanded flags, and counting afterwards would give 1 and so a removed
                        // range of 0.
                        collapseItem(item)
                        // Rebinds the group row so its icon's selected state shows the collapsed
                        // group.
                        notifyItemChanged(position)
                        // For example, a group at position 2 with four visible descendants removes
                        // positions 3 to 6.
                        notifyItemRangeRemoved(position + 1, removedCount)
                    } else if (item.itemList.size > 0) {
                        item.expanded = true
                        notifyItemChanged(position)
                        val insertPosition = position + 1
                        // Only direct children are inserted, so the range size is itemList.size. A
                        // group at position 4 with three children fills positions 5 to 7.
                        mData.addAll(insertPosition, item.itemList)
                        notifyItemRangeInserted(insertPosition, item.itemList.size)
                    }
                } else {
                    item.init(mContext)
                }
            }
        }
    }

    /**
     * Reached from SwitchCheckListener with the holder's layout position and the new checked
     * state.
     */
    private fun onToggle(position: Int, checked: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(position, checked), this, changeQuickRedirect, false, 14396, arrayOf<Class<*>?>(
                Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(position, checked), this, changeQuickRedirect, false, 14396, arrayOf<Class<*>?>(
                Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE);
        } else {
            val item = mData.get(position)
            if (item != null) {
                // toggling has no further effect here
                val type = KitType.SWITCH
            }
        }
    }

    /**
     * Relies on onCreateViewHolder having built a holder that matches the row's view type, so the
     * casts below hold. A row whose type is none of GROUP, MORE, SWITCH or TEXT gets no bind call
     * beyond the per-position step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 14399, arrayOf<Class<*>?>(
                RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 14399, arrayOf<Class<*>?>(
                RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE);
        } else {
            val viewHolder = holder as BaseViewHolder
            // A second PatchProxy check, under its own key, can replace the rest of the body after
            // the holder cast.
            if (PatchProxy.isSupport(arrayOf<Any>(viewHolder, position), this, changeQuickRedirect, false, 14387, arrayOf<Class<*>>(BaseViewHolder::class.java, Integer.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(viewHolder, position), this, changeQuickRedirect, false, 14387, arrayOf<Class<*>>(BaseViewHolder::class.java, Integer.TYPE), Void.TYPE);
            } else {
                val item =
                    mData.get(position)
                if (item == null) {
                    return
                } else {
                    val itemType: KitType = item.type
                    if (itemType == KitType.GROUP) {
                        val groupViewHolder =
                            viewHolder as GroupViewHolder
                        bindGroupItem(groupViewHolder, item)
                    } else {
                        if (!expandedPositions.containsKey(position)) {
                            // Uses the item as receiver together with BaseKit's own redirect, so a
                            // kit can take the call with this adapter and position. This runs only
                            // the first time a non-group position is bound.
                            if (PatchProxy.isSupport(arrayOf<Any?>(this, position), item, BaseKit.changeQuickRedirect, false, 14363, arrayOf<Class<*>?>(
                                    DebugKitAdapter::class.java, Integer.TYPE), Void.TYPE)) {
                                PatchProxy.accessDispatch(arrayOf<Any?>(this, position), item, BaseKit.changeQuickRedirect, false, 14363, arrayOf<Class<*>?>(
                                    DebugKitAdapter::class.java, Integer.TYPE), Void.TYPE);
                            } else {
                                WeakReference(this)
                            }
                            // Recording the position makes later binds there, including rebinds
                            // after scrolling, skip the step above.
                            expandedPositions.put(position, position)
                        }
                        if (itemType == KitType.MORE) {
                            bindMoreItem(viewHolder as MoreViewHolder, item)
                        } else if (itemType == KitType.SWITCH) {
                            bindSwitchItem(viewHolder as SwitchViewHolder, item)
                        } else if (itemType == KitType.TEXT) {
                            bindTextItem(viewHolder, item)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (PatchProxy.isSupport(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 14398, arrayOf<Class<*>?>(
                ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 14398, arrayOf<Class<*>?>(
                ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java) as RecyclerView.ViewHolder
        } else {
            // Each known KitType ordinal gets its own layout and holder class. Any other value,
            // including UNKNOW, gets a plain BaseViewHolder with the text layout. Inflating with
            // attachToRoot false leaves attaching the view to RecyclerView. An inner PatchProxy
            // key can replace the whole choice.
            return ((if (PatchProxy.isSupport(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 14386, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), BaseViewHolder::class.java)) PatchProxy.accessDispatch(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 14386, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), BaseViewHolder::class.java) as BaseViewHolder else if (viewType == KitType.GROUP.ordinal) GroupViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qa_item_layout_kit_group, parent, false)
            ) else if (viewType == KitType.MORE.ordinal) MoreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qa_item_layout_kit_more, parent, false)
            ) else if (viewType == KitType.SWITCH.ordinal) SwitchViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qa_item_layout_kit_switch, parent, false)
            ) else if (viewType == KitType.TEXT.ordinal) BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.qa_item_layout_kit_text, parent, false)
            ) else BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.qa_item_layout_kit_text, parent, false)
            )))
        }
    }

    /**
     * Declared inner so setLevel can read the adapter's indentWidth and onClick can call
     * onItemClick. Every layout it wraps must contain item_debug_kit_name, since this init looks
     * that view up for all subclasses.
     */
    @NBSInstrumented
    open inner class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameView: TextView

        init {
            nameView = itemView.findViewById(R.id.item_debug_kit_name)
            // Subclass init blocks run after this one, so SwitchViewHolder's own
            // setOnClickListener replaces this listener for switch rows.
            itemView.setOnClickListener(this)
        }

        fun setLevel(level: Int) {
            if (PatchProxy.isSupport(arrayOf<Any?>(level), this, changeQuickRedirect, false, 14404, arrayOf<Class<*>?>(
                    Integer.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(level), this, changeQuickRedirect, false, 14404, arrayOf<Class<*>?>(
                    Integer.TYPE), Void.TYPE);
            } else {
                // Only the left padding changes: level 0 indents by one indentWidth and level 2 by
                // three. Setting it on every bind overrides whatever indent a recycled holder
                // carried.
                itemView.setPadding(
                    indentWidth * (level + 1),
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom
                )
            }
        }

        override fun onClick(v: View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.isSupport(arrayOf<Any?>(v), this, changeQuickRedirect, false, 14403, arrayOf<Class<*>?>(
                    View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 14403, arrayOf<Class<*>?>(
                    View::class.java), Void.TYPE);
                NBSActionInstrumentation.onClickEventExit()
                return
            } else {
                AutoTrackClick.autoTrackOnClick(v)
                // adapterPosition accounts for pending adapter changes, so the click goes to the
                // row's current index in mData.
                onItemClick(adapterPosition)
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    inner class GroupViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView

        init {
            iconView = itemView.findViewById(R.id.item_debug_kit_group_icon)
        }
    }

    @NBSInstrumented
    inner class SwitchViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val iconView: ImageView
        val switchView: SwitchView
        val labelView: TextView

        /**
         * Keeps the adapter, in the field named mContext, and the holder, so a change can be sent
         * to onToggle at the holder's position at the time of the event.
         */
        inner class SwitchCheckListener(
            adapter: DebugKitAdapter,
            holder: SwitchViewHolder
        ) : SwitchView.OnCheckedChangeListener {
            val mContext: DebugKitAdapter
            val mHolder: SwitchViewHolder

            init {
                mContext = adapter
                mHolder = holder
            }

            override fun onCheckedChanged(checked: Boolean) {
                if (PatchProxy.isSupport(arrayOf<Any?>(checked), this, changeQuickRedirect, false, 14408, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(checked), this, changeQuickRedirect, false, 14408, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE);
                } else {
                    mContext.onToggle(mHolder.layoutPosition, checked)
                }
            }

            override fun interceptCheck(): Boolean {
                // Returns false for every check.
                return false
            }
        }

        init {
            iconView = itemView.findViewById(R.id.item_debug_kit_icon)
            switchView = itemView.findViewById(R.id.item_debug_kit_switch)
            labelView = itemView.findViewById(R.id.item_debug_kit_group)
            // The listener is created once per holder and reads the position only when an event
            // fires, so it keeps working after the holder is rebound to another row.
            switchView.setOnCheckedChangeListener(SwitchCheckListener(this@DebugKitAdapter, this))
            itemView.setOnClickListener(SwitchItemClickListener(this))
        }

        fun setGroupName(groupName: String?) {
            labelView.text = groupName
            // Hides the label when the name is null or empty, so no blank line takes up space.
            labelView.visibility = if (groupName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    inner class MoreViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView
        val titleView: TextView

        init {
            iconView = itemView.findViewById(R.id.item_debug_kit_icon)
            val arrowView: ImageView = itemView.findViewById(R.id.item_debug_kit_arrow)
            titleView = itemView.findViewById(R.id.item_debug_kit_group)
        }

        fun setGroupName(groupName: String?) {
            titleView.text = groupName
            // Same rule as in SwitchViewHolder: a null or empty name hides the title.
            titleView.visibility = if (groupName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * Works the same way as the Activity's field: PatchProxy reads it for every key in this
         * adapter and its inner classes.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
