/*
 * Holds the detail record for one item as a serializable bean, filled through Gson field mapping
 * or through its setters and read through getters and a few derived checks. Nested types model
 * sub-objects of that record: service lists, booking, toolbar, postage, bubble texts, and sample,
 * trade and comment areas. Several getters do work: image lists are parsed lazily from the pics
 * string and cached in picList and originalPicList, share parameters are created on first access,
 * and flag getters turn "1" strings and int codes into booleans. isNewPic compares postVersion
 * with a fixed version, part by part and by number.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralsavex.base.share.framework.vo.ShareParamVo;
import com.ralsavex.uilib.image.ImageConfig;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoDetailVo implements Serializable {

	private String cateId;
	private String pageType;
	private String extend;
	private int infoStatus;
	private String infoStatusDetailMsg;
	private long infoId;
	private String metric;
	private String title;
	private String shareUrl;
	private String webUrl;
	private long uid;
	private String nickName;
	private String portrait;
	private List<String> prePics;
	/**
	 * Raw picture string that getImageList and getImageListPages parse on demand; changing it does
	 * not refresh lists they have already cached.
	 */
	@Deprecated
	private String pics;
	/**
	 * Cache behind getImageList; if it is already set, for example by deserialization or
	 * setPicList, pics is not parsed for it.
	 */
	private List<String> picList;
	private double oriPrice;
	private int nowPrice;
	private String lowPriceDesc;
	private ColorTextVo freigth;
	private String content;
	private String browseCount;
	private String chatText;
	public String sellSampleJumpUrl;
	// 评论数
	public int commentCount;
	/**
	 * Decremented by loverCountMinusOne, which keeps it from going below zero.
	 */
	public int loverCount;
	public int pvCount;
	public int shareCount;
	public String userInfoDesc;
	private String updateTime;
	private LocationVo location;
	private DetailService detailService;
	/**
	 * Price strings kept next to the numeric nowPrice and oriPrice; they are set and read
	 * independently, with no conversion between the two forms.
	 */
	private String nowPrice_f;
	private String oriPrice_f;
	/**
	 * Gson fills this field from the JSON key "infoActive", not "infoSales"; renaming the field
	 * keeps the mapping, but changing the annotation breaks it.
	 */
	@SerializedName("infoActive")
	private SalesVo infoSales;
	/**
	 * Cache behind getImageListPages, kept apart from picList so the two image sizes do not
	 * overwrite each other.
	 */
	private List<String> originalPicList;
	private String quickDialogue;
	private String orderId;
	private String extraParam;

	/**
	 * Replaced by an empty ShareParamVo in getShareParam when nothing was deserialized or set.
	 */
	private ShareParamVo shareParam;

	// 收藏数
	private String myCollectCount;
	private SecKillVo seckill;

	// 视频信息
	private ArrayList<VideoVo> videos;

	private int infoType;
	private MommyVo mummy;

	private List<InfoParamsVo> param;
	@Deprecated
	private List<InfoServiceVo> serviceInfo;

	private String isShowLocation;
	private String lon;
	private String lat;

	private ExtraPostage extraPostage;

	private String supportService;
	//自定义工具栏对象
	private ToolBarVo toolBar;

	/**
	 * Reports the flag set by pSetRecGoodsLoaded; it is false for every new or deserialized
	 * instance.
	 */
	public boolean pIsRecGoodsLoaded() {
		return recGoodsLoaded;
	}

	/**
	 * transient, so neither Java serialization nor Gson carries it; after a round trip through
	 * either, the flag reads false again.
	 */
	private transient boolean recGoodsLoaded = false;
	// 推荐
	public void pSetRecGoodsLoaded(boolean loaded) {
		recGoodsLoaded = loaded;
	}

	private String repeatrequest;

	public String getLowPriceDesc() {
		return lowPriceDesc;
	}

	public String getMetric() {
		return metric;
	}

	public void setLowPriceDesc(String lowPriceDesc) {
		this.lowPriceDesc = lowPriceDesc;
	}

	public ClickableButtonVo getPostButton() {
		return postButton;
	}

	private ClickableButtonVo postButton;
	private String qualityGuideUrls;
	private String postVersion;
	// 是否隐藏
	private String isHide;
	private String specialInfoType;
	private LevelInfoVo levelInfo;
	private BookService bookService;
	private TicketVo subPrice;

	/**
	 * 是否已收藏，1 - 是； 0 - 否
	 */
	private int isCollected;


	// 用于发布气泡信息
	private PostBubbleInfo postBubbleInfo;

	public String getIsShowLocation() {
		return isShowLocation;
	}

	public void setIsShowLocation(String isShowLocation) {
		this.isShowLocation = isShowLocation;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public MommyVo getMummy() {
		return mummy;
	}

	public void setMummy(MommyVo mummy) {
		this.mummy = mummy;
	}

	/**
	 * Title and target URL pair, used as the more button in SampleArea, TradeArea and CommentArea.
	 */
	@Keep
	public static class Button implements Serializable {

		private static final long serialVersionUID = 7763147992478707914L;
		//按钮名称
		public String title;
		//跳转地址
		public String jumpUrl;

	}

	/**
	 * Sample block made of titles, an image URL, a more button and a list of name-value rows.
	 */
	@Keep
	public static class SampleArea implements Serializable {

		private static final long serialVersionUID = -941629643054753558L;
		public String title;
		//更多按钮
		public Button moreButton;
		public List<NameValue> nameValueList;

		public String mainTitle;

		public String imgUrl;

		@Keep
		public static class NameValue implements Serializable {

			private static final long serialVersionUID = -2523354656159069561L;
			//参数名
			public String name;
			//参数值
			public String value;

		}
	}

	/**
	 * Trade history block with a more button and a list of Trade rows; prices and dates are kept
	 * as display strings.
	 */
	@Keep
	public static class TradeArea implements Serializable {

		private static final long serialVersionUID = -3721010702226767763L;

		//主标题：历史交易记录
		public String mainTitle;
		//更多按钮
		public Button moreButton;
		//交易列表
		public List<Trade> tradeList;

		@Keep
		public static class Trade implements Serializable {

			private static final long serialVersionUID = 3143663437778264630L;
			//标题
			public String title;
			//价格
			public String price;
			//交易日期
			public String time;
			//跳转地址
			public String jumpUrl;

		}
	}

	/**
	 * Comment block with a more button and a list of Comment rows whose counts and times are
	 * strings.
	 */
	@Keep
	public static class CommentArea implements Serializable {

		private static final long serialVersionUID = -4503013266870668050L;
		//主标题：评论区
		public String mainTitle;
		//更多按钮
		public Button moreButton;

		public List<Comment> commentList;

		@Keep
		public static class Comment implements Serializable {

			private static final long serialVersionUID = 6954673013010967814L;
			//评论内容标题
			public String commentTitle;
			//评论数
			public String commentCount;
			//最近评论时间
			public String commentTime;
			//pv
			public String pv;
			//跳转地址
			public String jumpUrl;
		}
	}

	/**
	 * Read from ImageConfig once for each instance at construction and used as the size in
	 * getImageListPages.
	 */
	private final int LIST_INFO_IMAGE_WH_DP = ImageConfig.getListImageSize();

	/**
	 * Never returns null. The list is parsed once from pics at width 1080 (the picture host's
	 * standard quality) and then cached. A later setPics has no effect unless setPicList(null) clears the
	 * cache first.
	 */
	public List<String> getImageList() {
		// Parses pics only while no list is cached.
		if (picList == null) {
			picList = ImageLoader.convertImageUrls(this.pics, 1080);
		}
		// Covers a null result from the converter; the empty list is then cached like any other
		// result.
		if (picList == null) {
			picList = new ArrayList<>();
		}
		return picList;
	}

	/**
	 * Uses the same lazy parse-and-cache as getImageList, but at LIST_INFO_IMAGE_WH_DP and into
	 * originalPicList. There is no empty-list fallback, so a null from the converter is returned
	 * and the parse is retried on the next call. No setter in this class clears this cache once it
	 * is filled.
	 */
	public List<String> getImageListPages() {
		if (originalPicList == null) {
			originalPicList = ImageLoader.convertImageUrls(this.pics, LIST_INFO_IMAGE_WH_DP);
		}
		return originalPicList;
	}

	/**
	 * 最新发布的图片尺寸和质量都修改
	 */
	public boolean isNewPic() {
		// Compares dot-separated parts by number, so "3.10.0" is newer than "3.4.5". A null
		// postVersion is old.
		return postVersion != null && compareVersion(postVersion, "3.4.5") >= 0;
	}

	/**
	 * Returns a negative, zero or positive value as a is older than, equal to or newer than b.
	 * Missing trailing parts count as 0, so "3.4" equals "3.4.0", while "3.4" against "3.4.5"
	 * compares 0 with 5 and is older.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Long.compare avoids the overflow that subtracting two longs could cause.
			int c = Long.compare(i < x.length ? leadingNumber(x[i]) : 0, i < y.length ? leadingNumber(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Reads the decimal digits at the start of s and stops at the first other character: "5" gives
	 * 5, "5rc1" gives 5, and "rc1" or "" give 0. An empty postVersion therefore compares as 0
	 * against 3 and is old.
	 */
	private static long leadingNumber(String s) {
		long n = 0;
		for (int i = 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
			n = n * 10 + (s.charAt(i) - '0');
		}
		return n;
	}

	public String v8_abtest;
	/**
	 * 是否命中实验
	 *
	 * @return true：命中实验
	 */
	public boolean isDeerVersion() {
		// Only the exact string "1" counts; null, "0" or any other value returns false.
		return "1".equals(v8_abtest);
	}

	public long getInfoId() {
		return infoId;
	}

	public String getInfoStatusDetailMsg() {
		return infoStatusDetailMsg;
	}

	public String getQualityGuideUrls() {
		return qualityGuideUrls;
	}

	public SalesVo getInfoSales() {
		return infoSales;
	}

	public String getRepeatrequest() {
		return repeatrequest;
	}

	public String getPortrait() {
		return portrait;
	}

	public long getUid() {
		return uid;
	}

	/**
	 * Returns infoStatus exactly as it was received or set with setInfoStatus; no mapping is
	 * applied.
	 */
	public int getStatus() {
		return infoStatus;
	}

	public boolean isNoPrice() {
		// True only when infoType is 2; the default 0 and every other code return false.
		return infoType == 2;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public boolean isPackSaleType() {
		// True only when specialInfoType is exactly "1".
		return "1".equals(specialInfoType);
	}

	public String getSpecialInfoType() {
		return specialInfoType;
	}

	public void setSpecialInfoType(String specialInfoType) {
		this.specialInfoType = specialInfoType;
	}

	public List<String> getPrePics() {
		return prePics;
	}

	public String getPics() {
		return pics;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public List<InfoParamsVo> getParam() {
		return this.param;
	}

	public int getNowPrice() {
		return nowPrice;
	}

	public double getOriPrice() {
		return oriPrice;
	}

	public void setInfoSales(SalesVo vo) {
		this.infoSales = vo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setOriPrice(double oriPrice) {
		this.oriPrice = oriPrice;
	}

	public void setNowPrice(int price) {
		this.nowPrice = price;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getSupportService() {
		return supportService;
	}


	public ToolBarVo getToolBar() {
		return toolBar;
	}

	public void setToolBar(ToolBarVo toolBar) {
		this.toolBar = toolBar;
	}

	public DetailService getDetailService() {
		return detailService;
	}

	public String getChatText() {
		return chatText;
	}

	public String getCateId() {
		return cateId;
	}

	public String getNowPrice_f() {
		return nowPrice_f;
	}

	public String getOriPrice_f() {
		return oriPrice_f;
	}

	public ExtraPostage getExtraPostage() {
		return extraPostage;
	}

	public void setExtraPostage(ExtraPostage extraPostage) {
		this.extraPostage = extraPostage;
	}

	public String getQuickDialogue() {
		return quickDialogue;
	}

	/**
	 * Returns pageType; the matching setter is setPageType.
	 */
	public String getType() {
		return pageType;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setNowPrice_f(String nowPrice_f) {
		this.nowPrice_f = nowPrice_f;
	}

	public void setOriPrice_f(String oriPrice_f) {
		this.oriPrice_f = oriPrice_f;
	}

	public void setQuickDialogue(String quickDialogue) {
		this.quickDialogue = quickDialogue;
	}

	/**
	 * Writes nickName, which getNickName returns.
	 */
	public void setNickname(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setPageType(String type) {
		this.pageType = type;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setInfoStatus(int infoStatus) {
		this.infoStatus = infoStatus;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfoId(long infoId) {
		this.infoId = infoId;
	}

	public String getTitle() {
		return title;
	}

	public LocationVo getLocation() {
		return location;
	}

	public LevelInfoVo getLevelInfo() {
		return levelInfo;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String url) {
		this.webUrl = url;
	}

	public String getShareUrl() {
		return shareUrl;
	}



	public String getContent() {
		return content;
	}


	@Deprecated
	public List<InfoServiceVo> getServiceInfo() {
		return serviceInfo;
	}


	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	/**
	 * Returns browseCount, which setBrowse sets.
	 */
	public String getBrowse() {
		return browseCount;
	}

	public void setLocation(LocationVo location) {
		this.location = location;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * getSecKill and getSecKillVo both return the same seckill field.
	 */
	public SecKillVo getSecKill() {
		return seckill;
	}

	public SecKillVo getSecKillVo() {
		return seckill;
	}

	public boolean hasServiceInfo() {
		// True only when detailService is present and AppHelper's list util does not report its
		// service list as empty.
		if (detailService == null || AppHelper.getListUtil().isEmpty(detailService.getServiceList())) {
			return false;
		}
		return true;
	}

	public boolean hasSalesInfo() {
		// Only the reference is checked, so an infoSales object counts even if all of its own
		// fields are empty.
		return this.infoSales != null;
	}

	public boolean hasVideo() {
		// Null and empty lists both count as having no video.
		return videos != null && videos.size() > 0;
	}

	public ArrayList<VideoVo> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<VideoVo> videos) {
		this.videos = videos;
	}

	public boolean hasOrderId() {
		// Null, "" and the string "0" all count as having no order id, so an id of "0" is treated
		// like a missing one.
		return !TextUtils.isEmpty(orderId) && !orderId.equals("0");
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Joins city and then local with no separator and skips whichever is null or empty: city
	 * "Hangzhou" and local "Xihu" give "HangzhouXihu". Returns null only when location itself is
	 * null; when both parts are empty it returns an empty builder.
	 */
	public CharSequence getLocationDesc() {
		if (location == null) {
			return null;
		}
		StringBuilder loc = new StringBuilder();
		if (!TextUtils.isEmpty(location.getCity())) {
			loc.append(location.getCity());
		}
		if (!TextUtils.isEmpty(location.getLocal())) {
			loc.append(location.getLocal());
		}
		// A new StringBuilder is built on each call, so a caller can modify it without affecting
		// this object.
		return loc;
	}

	public void setPrePics(List<String> prePics) {
		this.prePics = prePics;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setFreigth(ColorTextVo freigth) {
		this.freigth = freigth;
	}

	public String getExtraParam() {
		return extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}

	public ColorTextVo getFreigth() {
		return freigth;
	}

	public void setMyCollectCount(int count) {
		// Stores the count as a decimal string, so 12 becomes "12".
		this.myCollectCount = String.valueOf(count);
	}

	public void setBrowse(String browse) {
		this.browseCount = browse;
	}

	public ShareParamVo getShareParam() {
		// Never returns null. A missing shareParam is replaced by an empty ShareParamVo that is
		// kept, so later calls return the same object and see the caller's changes to it.
		if (shareParam == null) {
			shareParam = new ShareParamVo();
		}
		return shareParam;
	}

	public void setShareParam(ShareParamVo shareParam) {
		this.shareParam = shareParam;
	}

	public boolean isCollected() {
		// Only the value 1 counts as collected; any other stored code reads as false.
		return isCollected == 1;
	}

	public void setIsCollected(boolean isCollected) {
		// Stores 1 for true and 0 for false, the two codes that isCollected reads.
		this.isCollected = isCollected ? 1 : 0;
	}

	public void loverCountMinusOne() {
		// Clamps at zero: 3 becomes 2, and 0 stays 0.
		this.loverCount = Math.max(0, this.loverCount - 1);
	}

	public boolean isHide() {
		// True only for the exact string "1"; null reads as not hidden.
		return "1".equals(isHide);
	}

	public String getPostVersion() {
		return postVersion;
	}

	public void setPostVersion(String postVersion) {
		this.postVersion = postVersion;
	}

	public BookService getBookService() {
		return bookService;
	}

	public void setBookService(BookService bookService) {
		this.bookService = bookService;
	}

	public TicketVo getSubPrice() {
		return subPrice;
	}

	public void setSubPrice(TicketVo subPrice) {
		this.subPrice = subPrice;
	}

	public PostBubbleInfo getPostBubbleInfo() {
		return postBubbleInfo;
	}

	public void setPostBubbleInfo(PostBubbleInfo postBubbleInfo) {
		this.postBubbleInfo = postBubbleInfo;
	}

	/**
	 * Postage notice with getters only, so its values come from deserialization rather than from
	 * setters in this class.
	 */
	@Keep
	public static class ExtraPostage implements Serializable {
		private String desc;
		private String iconUrl;
		private String title;

		public String getDesc() {
			return desc;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Service section whose serviceList decides hasServiceInfo; preIconUrl and title are kept
	 * alongside the list.
	 */
	@Keep
	public static class DetailService implements Serializable {

		private static final long serialVersionUID = 4339359240728732511L;
		private List<Service> serviceList;
		private String preIconUrl;
		private String title;

		public List<Service> getServiceList() {
			return serviceList;
		}

		public String getPreIconUrl() {
			return preIconUrl;
		}

		public String getTitle() {
			return title;
		}

		@Keep
		public static class Service implements Serializable {

			private static final long serialVersionUID = -8790826417364640720L;
			private String serviceIcon;
			private String serviceName;
			private String zzPlusType;

			public String getServiceIcon() {
				return serviceIcon;
			}

			public String getServiceName() {
				return serviceName;
			}

			/**
			 * True only when zzPlusType is exactly "1".
			 */
			public boolean isZPlusType() {
				return "1".equals(zzPlusType);
			}
		}
	}

	public static class BookService implements Serializable {

		private static final long serialVersionUID = -6580509696205978560L;

		private String buttonText;
		private String buttonJumpUrl;

		/**
		 * Gson maps the JSON key "isBook" onto this int field; isBook() returns true only when the
		 * value is 1.
		 */
		@SerializedName(value = "isBook")
		private int type;


		public String getButtonText() {
			return buttonText;
		}

		public int getType() {
			return type;
		}

		public String getButtonJumpUrl() {
			return buttonJumpUrl;
		}

		public void setButtonText(String buttonText) {
			this.buttonText = buttonText;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setButtonJumpUrl(String buttonJumpUrl) {
			this.buttonJumpUrl = buttonJumpUrl;

		}

		public boolean isBook() {
			return type == 1;
		}
	}

	/**
	 * Toolbar settings. Three fields take their values from chat-named JSON keys through
	 * SerializedName, so chatIcon, chatJumpUrl and chatText fill sellerIcon, sellerJumpUrl and
	 * sellerName.
	 */
	public static class ToolBarVo implements Serializable {

		private static final long serialVersionUID = -8238913594041346048L;
		/** {@link #toolBarType}购物车 */
		public static final String BUY_CAR = "1";

		@SerializedName(value = "chatIcon")
		private String sellerIcon;

		@SerializedName(value = "chatJumpUrl")
		private String sellerJumpUrl;

		/**
		 * This chatText key is read inside the toolBar object, and it is separate from the outer
		 * class's own chatText field.
		 */
		@SerializedName(value = "chatText")
		private String sellerName;

		private String shoppingJumpUrl;

		private int shoppingCount;

		private String toolBarType;

		public String getSellerIcon() {
			return sellerIcon;
		}

		public String getSellerJumpUrl() {
			return sellerJumpUrl;
		}

		public String getSellerName() {
			return sellerName;
		}

		public int getShoppingCount() {
			return shoppingCount;
		}

		public String getShoppingJumpUrl() {
			return shoppingJumpUrl;
		}

		public String getToolBarType() {
			return toolBarType;
		}

		public void setSellerIcon(String sellerIcon) {
			this.sellerIcon = sellerIcon;
		}

		public void setSellerJumpUrl(String sellerJumpUrl) {
			this.sellerJumpUrl = sellerJumpUrl;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		public void setShoppingCount(int shoppingCount) {
			this.shoppingCount = shoppingCount;
		}

		public void setShoppingJumpUrl(String shoppingJumpUrl) {
			this.shoppingJumpUrl = shoppingJumpUrl;
		}

		public void setToolBarType(String toolBarType) {
			this.toolBarType = toolBarType;
		}
	}

	/**
	 * Bubble texts for posting. An instance built through its constructor starts with "" for the
	 * two button texts, and they keep that value when their JSON keys are absent; goodsHeatDesc
	 * starts as null.
	 */
	public static class PostBubbleInfo implements Serializable {

		private static final long serialVersionUID = 2679037575040311951L;
		@SerializedName(value = "privateLetterDesc")
		private String messageButtonText = "";//消息按钮业务提示语

		@SerializedName(value = "commentButtonDesc")
		private String commentButtonText = "";

		@SerializedName(value = "goodsHeatDesc")
		private String goodsHeatDesc; //商品热度提示语

		public String getCommentButtonText() {
			return commentButtonText;
		}

		public String getGoodsHeatDesc() {
			return goodsHeatDesc;
		}

		public String getMessageButtonText() {
			return messageButtonText;
		}

		public void setCommentButtonText(String commentButtonText) {
			this.commentButtonText = commentButtonText;
		}

		public void setGoodsHeatDesc(String goodsHeatDesc) {
			this.goodsHeatDesc = goodsHeatDesc;
		}

		public void setMessageButtonText(String messageButtonText) {
			this.messageButtonText = messageButtonText;
		}

		/**
		 * Prints the three texts under their field names, not under their JSON keys.
		 */
		@Override
		public String toString() {
			return new StringBuffer("PostBubbleInfo{")
					.append("messageButtonText='").append(messageButtonText).append('\'')
					.append(", commentButtonText='").append(commentButtonText).append('\'')
					.append(", goodsHeatDesc='").append(goodsHeatDesc).append('\'')
					.append('}').toString();
		}
	}

}
