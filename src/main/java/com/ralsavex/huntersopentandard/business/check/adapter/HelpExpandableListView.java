/*
 * Serves help content as an expandable list: each StepOneInfo from the loaded HelpInfo is a group
 * row showing its title, and each StepTwoInfo in its body is a child row that shows either styled
 * text or an image. setHelpInfo fills stepList, and every count, item and view method reads that
 * list by group and child position. Text children may carry an inline clickable marker that posts
 * a CheckReportVo on the event bus when tapped. Each public method first asks the Robust
 * PatchProxy whether a patch handles the call, and returns the patch's result if so.
 */
package com.ralsavex.huntersopentandard.business.check.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.HelpInfo;
import com.ralsavex.huntersopentandard.business.check.vo.StepOneInfo;
import com.ralsavex.huntersopentandard.business.check.vo.StepTwoInfo;

import f.k.f.t.a.model.CheckReportVo;
import app.event.EventBusUtils;
import app.launch.instrument.InstrumentedHolder;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class HelpExpandableListView extends BaseExpandableListAdapter {
    /**
     * Set by the Robust runtime when a patch is loaded; while it is null, PatchProxy reports the
     * call as unsupported and the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Group data: index i is group i, and its getBody() list holds that group's children in order.
     */
    public List<StepOneInfo> stepList=new ArrayList<>();

    public HelpExpandableListView(Context context){

    }

    public void setHelpInfo(HelpInfo helpInfo){
        // Each method has its own numeric id here; if a patch claims it, the rest of the method is
        // skipped.
        if(PatchProxy.proxy(new Object[]{helpInfo},this,changeQuickRedirect,false,2661,new Class[]{HelpInfo.class}, void.class).isSupported){
            return;
        }
        stepList.clear();
        // Replaces the whole list rather than appending; ArrayList.addAll throws on a null body,
        // so helpInfo and its body must both be present.
        stepList.addAll(helpInfo.body);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition,childPosition},this,changeQuickRedirect,false,2665,new Class[]{int.class,int.class}, Object.class);
        if(result.isSupported){
            return result.result;
        }
        // Both indexes must be in range, or List.get throws IndexOutOfBoundsException.
        return stepList.get(groupPosition).getBody().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child's position within its group, so it is unique per group, not
        // across the whole list.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition,childPosition,new Byte(b ? (byte) 1 : (byte) 0),view,viewGroup},this,changeQuickRedirect,false,2667,new Class[]{int.class,int.class,boolean.class,View.class,ViewGroup.class}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        // The same child is fetched again through the list in the following checks; all of those
        // reads return this object.
        StepTwoInfo stepTwoInfo= stepList.get(groupPosition).getBody().get(childPosition);
        // Only the exact type "text" takes the text layout; any other type, including null, is
        // treated as an image whose content is a URI.
        if("text".equals(stepList.get(groupPosition).getBody().get(childPosition).getType())){
            view = LayoutInflater.from(ServiceLocator.appUtil.getContext()).inflate(R.layout.item_second_step_text, null);
            TextView textView=view.findViewById(R.id.tv_child);
            // Sign type "1" means the content contains a replaceSign substring to turn into a
            // tappable, recoloured span; any other value shows the content as plain text.
            if(!TextUtils.isEmpty(stepTwoInfo.getSignType())&&"1".equals(stepTwoInfo.getSignType())){
                if(stepList.get(groupPosition).getBody().get(childPosition).getContent()!=null&&!TextUtils.isEmpty(stepTwoInfo.getReplaceSign())){
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(stepTwoInfo.getContent());
                    int startPoint = stepTwoInfo.getContent().indexOf(stepTwoInfo.getReplaceSign());
                    int endPoint =startPoint + stepTwoInfo.getReplaceSign().length();
                    // The marker must be found and must end before the last character, e.g.
                    // content "see report now" with sign "report" gives start 4, end 10 and 10 <=
                    // 13, so the span is set; content "see report" gives end 10 > 9 and falls
                    // through to plain text.
                    if(startPoint >= 0 && endPoint <= (stepTwoInfo.getContent().length() - 1)){
                        // Tapping the marker range [startPoint, endPoint) posts a new
                        // CheckReportVo through EventBusUtils and does nothing else.
                        stringBuilder.setSpan(new ClickableSpan() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(@NonNull View view) {
                                // The enter/exit instrumentation calls are paired, so exit is also
                                // called on the early return when a patch handles the click.
                                NBSActionInstrumentation.onClickEventEnter(view);
                                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2668,new Class[]{View.class}, Void.TYPE).isSupported){
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                EventBusUtils.post(new CheckReportVo());
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, startPoint, endPoint, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Used only to paint the marker range: it takes the colour from
                        // getReplaceSignColor and turns the underline off.
                        stringBuilder.setSpan(new UnderlineSpan() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                if(PatchProxy.proxy(new Object[]{ds},this,changeQuickRedirect,false,2669,new Class[]{TextPaint.class}, Void.TYPE).isSupported){
                                    return;
                                }
                                super.updateDrawState(ds);
                                // Color.parseColor throws IllegalArgumentException if the colour
                                // string is not a colour it can read.
                                ds.setColor(Color.parseColor(stepTwoInfo.getReplaceSignColor()));
                                ds.setUnderlineText(false); // 去掉下划线
                            }
                        }, startPoint, endPoint, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        textView.setText(stringBuilder);
                        // Without LinkMovementMethod, taps on the TextView would not reach the
                        // ClickableSpan.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }else{
                        textView.setText(stepTwoInfo.getContent());
                    }
                }
            }else{
                // A null content shows as an empty string instead of being passed to setText.
                textView.setText(stepList.get(groupPosition).getBody().get(childPosition).getContent()==null?"":stepList.get(groupPosition).getBody().get(childPosition).getContent());
            }
            // A null Boolean counts as not bold, and bold text is also drawn larger: 14 sp instead
            // of 12 sp.
            if(stepTwoInfo.getContentBold()!=null&&stepTwoInfo.getContentBold()){
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(14);
            }else{
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(12);
            }
            // With no content colour, the layout's own text colour is kept.
            if(!TextUtils.isEmpty(stepTwoInfo.getContentColor())){
                textView.setTextColor(Color.parseColor(stepTwoInfo.getContentColor()));
            }
        } else {
            view = LayoutInflater.from(ServiceLocator.appUtil.getContext()).inflate(R.layout.item_second_step_img, null);
            SimpleDraweeView imageView=view.findViewById(R.id.iv_child);
            // The image branch reads the content as a URI string, such as a network or local
            // address that SimpleDraweeView can load.
            Uri uri=Uri.parse(stepTwoInfo.getContent());
            // patchable image helper; without a patch the uri is loaded directly
            PatchProxyResult imageResult = PatchProxy.proxy(new Object[]{imageView,uri},null,InstrumentedHolder.changeQuickRedirect,true,4384,new Class[]{SimpleDraweeView.class,Uri.class}, boolean.class);
            // The URI is set only when no patch handled the load and the view was found in the
            // inflated layout.
            if(!imageResult.isSupported && imageView != null){
                imageView.setImageURI(uri, imageView.getContext());
            }
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition},this,changeQuickRedirect,false,2663,new Class[]{int.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // The child count is the size of that group's body list.
        return stepList.get(groupPosition).getBody().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition},this,changeQuickRedirect,false,2664,new Class[]{int.class}, Object.class);
        if(result.isSupported){
            return result.result;
        }
        return stepList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,2662,new Class[]{}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return stepList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself is the id, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPosition,new Byte(isExpanded ? (byte) 1 : (byte) 0),convertView,parent},this,changeQuickRedirect,false,2666,new Class[]{int.class,boolean.class,View.class,ViewGroup.class}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        // Group rows reuse the recycled view when one is given and inflate a new row only when
        // there is none.
        if(convertView == null){
            convertView = LayoutInflater.from(ServiceLocator.appUtil.getContext()).inflate(R.layout.item_first_step, null);
        }
        TextView textView=convertView.findViewById(R.id.tv_group);
        ImageView imageView=convertView.findViewById(R.id.iv_group);
        textView.setText(stepList.get(groupPosition).getTitle());
        // The arrow icon follows the expanded state, so it refreshes each time the list redraws
        // the group after it is toggled.
        if(isExpanded){
            imageView.setImageResource(R.drawable.ic_help_open);
        }else{
            imageView.setImageResource(R.drawable.ic_help_close);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
