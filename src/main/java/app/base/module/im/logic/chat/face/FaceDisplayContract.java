package app.base.module.im.logic.chat.face;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.face.ChatEmojiFaceDisplayFragment;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;

import java.util.ArrayList;
import java.util.List;

import app.lib.im.module.R;

/**
 * The face panel of the chat input: a page of emoji under the face button; a tapped emoji goes
 * into the input, the delete cell deletes before the cursor, a face of a face group is sent.
 */
public class FaceDisplayContract {

    /**
     * Hears the picks of the face panel.
     */
    public interface FaceSelectListener {
        void onFaceSelected(ChatFaceGroupVo group, ChatFaceVo face);

        void insertEmoji(ChatEmojiVo emoji);

        void sendBackspace();
    }

    /**
     * A group of faces shown on one page of the panel.
     */
    public static class FaceGroupData {
        public final ChatFaceGroupVo group;
        public final List<ChatFaceVo> faces = new ArrayList<>();

        public FaceGroupData(ChatFaceGroupVo group) {
            this.group = group;
        }
    }

    private final BaseActivity activity;
    private final FragmentManager fragmentManager;
    private final View panelView;
    private final View triggerView;
    private ChatEmojiFaceDisplayFragment emojiPage;

    public FaceDisplayContract(BaseActivity activity, View rootView, FaceSelectListener listener) {
        this.activity = activity;
        // 表情页随聊天页（监听者）的子页面保存与恢复
        this.fragmentManager = listener instanceof Fragment
                ? ((Fragment) listener).getChildFragmentManager() : activity.getSupportFragmentManager();
        this.panelView = rootView.findViewById(R.id.layout_face_panel);
        this.triggerView = rootView.findViewById(R.id.btn_face);
        FaceGroupData emoji = new FaceGroupData(new ChatFaceGroupVo());
        // 第一页表情：U+1F600起的20个
        for (int i = 0; i < ChatEmojiFaceDisplayFragment.getPageSize(); i++) {
            emoji.faces.add(ChatEmojiVo.fromCodePoint(0x1F600 + i));
        }
        emojiPage = new ChatEmojiFaceDisplayFragment();
        emojiPage.setFaceGroupData(emoji);
        emojiPage.setSelectListener(listener);
        fragmentManager.beginTransaction()
                .replace(R.id.layout_face_panel, emojiPage)
                .commitAllowingStateLoss();
    }

    public View getPanelView() {
        return panelView;
    }

    public View getTriggerView() {
        return triggerView;
    }

    public void release() {
        if (emojiPage != null && !activity.isFinishing() && !fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(emojiPage).commitAllowingStateLoss();
        }
        emojiPage = null;
    }
}
