/*
 * Turns a server reply, which is an XML string, into a typed result object chosen by a numeric
 * request type. obtain dispatches on the type to one getter per result kind. Each getter flattens
 * the XML through parseResult into a HashMap of string keys to element values. It then reads fixed
 * keys such as "status" and "descinfo" and, for lists, indexed keys such as "skin0name",
 * "skin1name" until an index is missing. Most getters return null when the XML can't be parsed or
 * the status is empty, and otherwise set success from a case-insensitive match of "success". The
 * class holds no state besides the log tag, so calls need no particular order.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.business.operation.entity.AboutInfo;
import com.iflytek.business.operation.entity.BasicInfo;
import com.iflytek.business.operation.entity.CustomizeInfo;
import com.iflytek.business.operation.entity.DownResInfo;
import com.iflytek.business.operation.entity.FeeInfo;
import com.iflytek.business.operation.entity.GreetingInfo;
import com.iflytek.business.operation.entity.GreetingItem;
import com.iflytek.business.operation.entity.HotWordInfo;
import com.iflytek.business.operation.entity.LoginInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfoItem;
import com.iflytek.business.operation.entity.News;
import com.iflytek.business.operation.entity.NewsSourceOrCategory;
import com.iflytek.business.operation.entity.RecommendInfo;
import com.iflytek.business.operation.entity.RecommendItem;
import com.iflytek.business.operation.entity.RunConfigInfo;
import com.iflytek.business.operation.entity.StrokeInfo;
import com.iflytek.business.operation.entity.UpdateInfo;
import com.iflytek.business.operation.entity.UpdateType;
import com.iflytek.business.operation.entity.UserDictInfo;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.util.StringUtil;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @info 生产Result
 */
public final class OperationResultFactory {
	
	/**
	 * Log tag passed to Logging.d by the customize, about and hot-word getters.
	 */
	static final String TAG = "OperationResultFactory";

	/**
	 * 根据String内容获取对应的OperationResult
	 * 
	 * @return OperationResult 对应的结果
	 */
	static OperationInfo obtain(int type, String content) {
		// Null or empty content yields null for every type before any parsing is attempted.
		if (content == null || content.length() <= 0)
			return null;
		// Type codes not listed below, such as 0 or 17, fall through to the final null. The nine
		// codes in the first group all map to a BasicInfo, which reads only status and descinfo.
		switch (type) {
		case 3:
		case 5:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 22:
		case 25:

			return getBasicResult(content);
		case 4:
			return getVersionResult(content);
		case 2:
			return getLoginResult(content);
		case 6:
			return getFeeInfoResult(content);
		case 8:
			return getUserDictResult(content);
		case 1:
			return getRunConfig(content);
		case 13:
			return getRecommendInfo(content);
		case 14:
			return getCustomizeInfo(content);
		case 15:
			return getAboutInfo(content);
		case 16:
			return getStrokeInfo(content);
		case 18:
			return getSkinInfo(content);
		case 19:
			return getHotWord(content);
		case 20:
			return getNewsCategory(content);
		case 21:
			return getNews(content);
		case 23:
			return getDownResInfo(content);
		case 24:
			return getGreeting(content);
		}
		return null;
	}

	/**
	 * 首尾问候语解析
	 */
	private static GreetingInfo getGreeting(String content) {
		if (content==null || content.length()==0){
			return null;
		}
		// parseResult returns null for null input, malformed XML or any exception while
		// flattening, so this check covers every unreadable reply.
		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}
		
		String status = (String) hashMap.get("status");
		// A missing or empty status gives null. Any other status gives an object whose success
		// flag is true only for "success" in any letter case, e.g. "SUCCESS" gives true and "fail"
		// gives false.
		if (status == null || status.length() == 0) {
			return null;
		}

		GreetingInfo greetingInfo = new GreetingInfo();

		greetingInfo.setSuccessful(status.equalsIgnoreCase("success"));
		greetingInfo.setDesc((String) hashMap.get("descinfo"));
		
		String content1,gid,typeid,showid;
		int i=0;
		
		// Reads greeting0, greeting1 and so on in order, and the first index where any of the four
		// fields is missing or empty ends the list. An entry after a gap is never read: if
		// greeting1gid is absent, only greeting0 is added, even when greeting2 is complete.
		while (true){
			content1 = (String) hashMap.get("greeting"+i+"content");       //问候语内容
			gid = (String) hashMap.get("greeting"+i+"gid");
			typeid = (String) hashMap.get("greeting"+i+"typeid");
			showid = (String) hashMap.get("greeting"+i+"showid");
			

			if (StringUtil.isEmpty(content1) || StringUtil.isEmpty(gid)
					|| StringUtil.isEmpty(typeid) || StringUtil.isEmpty(showid) ){
				break;
			}
			
			GreetingItem greetingItem = new GreetingItem(content1,gid,typeid,showid);
					
			greetingInfo.addGreetingList(greetingItem);
			i++;
		}
		
		return greetingInfo;
	}
	
	
	/**
	 * 资源下载解析
	 */
	private static DownResInfo getDownResInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}
		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		DownResInfo downResInfo = new DownResInfo();

		downResInfo.setSuccessful(status.equalsIgnoreCase("success"));
		downResInfo.setDesc((String) hashMap.get("descinfo"));
		// The link is copied whatever the status, so it may be null on a failed reply.
		downResInfo.setDownloadUrl((String) hashMap.get("linkurl"));
		return downResInfo;
	}
	
	private static News getNews(String content) {
		if (content == null || content.equals("")) {
			return null;
		}

		News news = new News();
		
		HashMap hashMap = parseResult(content);
		if (hashMap==null){
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.equals("")) {
			return null;
		}

		boolean successful = status.equalsIgnoreCase("success");
		// Unlike the other list getters, a non-success status returns a News with mStatus false
		// rather than null, so a failed reply can be told apart from an unreadable one.
		if (!successful) {
			news.mStatus = false;
			return news;
		}

		int i = 0;
		while (true) {

			String title = (String) hashMap.get("news" + i + "title");
			String source = (String) hashMap.get("news" + i + "source");
			String newsid = (String) hashMap.get("news" + i + "newsid");

			// Only null ends the loop here, not an empty string, so an entry with an empty title
			// is still kept. The six lists are appended together, so index k in each refers to the
			// same news item, and content, marktitle and markcontent may add null entries.
			if (title == null || source == null || newsid == null) {
				break;
			}
			news.mNewsIdList.add(newsid);
			news.mSourceList.add(source);
			news.mTitleList.add(title);

			String content1 = (String) hashMap.get("news" + i + "content");
			String marktitle = (String) hashMap.get("news" + i + "marktitle");
			String markcontent = (String) hashMap.get("news" + i
					+ "markcontent");
			news.mContentList.add(content1);
			news.mMarkTitleList.add(marktitle);
			news.mMarkContentList.add(markcontent);
			
			i++;
		}

		news.mStatus = true;
		return news;
	}

	private static NewsSourceOrCategory getNewsCategory(String content) {
		if (content == null || content.equals("")) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.equals("")) {
			return null;
		}

		boolean successful = status.equalsIgnoreCase("success");
		// Here a non-success status gives null, so a null return covers both a failed and an
		// unreadable reply.
		if (!successful) {
			return null;
		}

		NewsSourceOrCategory mNewsSourceOrCategory = new NewsSourceOrCategory();
		int i = 0;
		while (true) {
			String name = (String) hashMap.get("newscategory" + i + "name");
			String categoryid = (String) hashMap.get("newscategory" + i
					+ "categoryid");
			// The loop stops only when both name and categoryid are missing or empty. An entry
			// with just one of them is kept, with null or empty in the other list, so the two
			// lists stay the same length.
			if ((name == null || name.length() == 0)
					&& (categoryid == null || categoryid.length() == 0)) {
				break;
			}
			mNewsSourceOrCategory.mNameList.add(name);
			mNewsSourceOrCategory.mIdList.add(categoryid);
			i++;
		}
		return mNewsSourceOrCategory;
	}

	/**
	 * 笔顺检查结果生成
	 */
	private static StrokeInfo getStrokeInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		StrokeInfo strokeInfo = new StrokeInfo();

		strokeInfo.setSuccessful(status.equalsIgnoreCase("success"));
		strokeInfo.setDesc((String) hashMap.get("descinfo"));
		strokeInfo.setLinkUrl((String) hashMap.get("linkurl"));

		return strokeInfo;
	}

	/**
	 * 皮肤下载结果生成
	 */
	private static NetworkSkinInfo getSkinInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}
		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		NetworkSkinInfo networkSkinInfo = new NetworkSkinInfo();
		networkSkinInfo.setSuccessful(status.equalsIgnoreCase("success"));
		networkSkinInfo.setDesc((String) hashMap.get("descinfo"));

		// A missing or non-numeric count leaves the total unset.
		try {
			networkSkinInfo.setTotal(Integer.parseInt((String) hashMap
					.get("count")));
		} catch (NumberFormatException e) {
			// total stays at its default
		}
				
		int i = 0;
		while (true) {

			String idStr = (String) hashMap.get("skin" + i + "id");
			// A missing id becomes 0.
			int id = idStr == null ? 0 : Integer.parseInt(idStr);

			String fileName = (String) hashMap.get("skin" + i + "filename");
			String name = (String) hashMap.get("skin" + i + "name");
			String author = (String) hashMap
					.get("skin" + i + "author");
			String desc = (String) hashMap.get("skin" + i + "desc");
			String imageUrl = (String) hashMap
					.get("skin" + i + "imglinkurl");
			String url = (String) hashMap.get("skin" + i + "linkurl");
			String version = (String) hashMap.get("skin" + i + "version");

			// An item is kept if any one of filename, linkurl or name is non-empty, and its other
			// fields may then be null.
			if ((fileName == null || fileName.length() == 0)
					&& (url == null || url.length() == 0)
					&& (name == null || name.length() == 0)) {
				break;
			}

			NetworkSkinInfoItem networkSkinInfoItem = new NetworkSkinInfoItem();
			networkSkinInfoItem.setAuthor(author);
			networkSkinInfoItem.setDesc(desc);
			networkSkinInfoItem.setFileName(fileName);
			networkSkinInfoItem.setId(id);
			networkSkinInfoItem.setImageUrl(imageUrl);
			networkSkinInfoItem.setName(name);
			networkSkinInfoItem.setSkinUrl(url);
			networkSkinInfoItem.setVersion(version);

			networkSkinInfo.addSkinInfoList(networkSkinInfoItem);

			i++;
		}

		return networkSkinInfo;
	}

	/**
	 * 运行配置信息查询结果生成
	 */
	private static RunConfigInfo getRunConfig(String content) {

		// There is no content check here: parseResult already returns null for null or empty
		// input, and the check below passes that null on.
		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.equals("")) {
			return null;
		}

		// Only a success status yields a RunConfigInfo, and any other status gives null.
		if (!status.equalsIgnoreCase("success")) {
			return null;
		}

		RunConfigInfo runConfigInfo = new RunConfigInfo();
		runConfigInfo.setUserInfo((String) hashMap.get("userinfo"));
		runConfigInfo.setAdsTitle((String) hashMap.get("adstitle"));
		runConfigInfo.setAdsContent((String) hashMap.get("adscontent"));
		runConfigInfo.setSysMessage((String) hashMap.get("sysmsg"));
		runConfigInfo.setSid((String) hashMap.get("sid"));
		// An empty sid is stored as null, so a null test on getSid covers both a missing and an
		// empty value.
		if (null != runConfigInfo.getSid()
				&& 0 == runConfigInfo.getSid().length()) {
			runConfigInfo.setSid(null);
		}
		runConfigInfo.setUid((String) hashMap.get("uid"));

		String updateString = (String) hashMap.get("needupdate");
		runConfigInfo.setUpdateType(getUpdateType(updateString));

		// The update fields are read only when getUpdateType gives Recommend or Force. For NoNeed
		// they stay unset even if the reply carries them.
		if (UpdateType.NoNeed != runConfigInfo.getUpdateType()) {
			runConfigInfo.setUpdateInfo((String) hashMap.get("updateinfo"));
			runConfigInfo.setUpdateVesion((String) hashMap
					.get("updateversion"));
			runConfigInfo.setDownloadUrl((String) hashMap.get("downloadurl"));
		}

		return runConfigInfo;
	}

	/**
	 * 登录结果接口
	 */
	private static LoginInfo getLoginResult(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		if (!status.equalsIgnoreCase("success")) {
			return null;
		}

		LoginInfo loginInfo = new LoginInfo();

		// Only a success status gets past the check above, so this flag is always set to true.
		loginInfo.setSuccessful(status.equalsIgnoreCase("success"));
		loginInfo.setDesc((String) hashMap.get("descinfo"));
		loginInfo.setSid((String) hashMap.get("sid"));

		return loginInfo;
	}

	/**
	 * 基础服务结果封装
	 */
	private static BasicInfo getBasicResult(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		BasicInfo basicInfo = new BasicInfo();
		basicInfo.setSuccessful(status.equalsIgnoreCase("success"));
		basicInfo.setDesc((String) hashMap.get("descinfo"));

		return basicInfo;
	}

	/**
	 * 推荐应用查询结果生成
	 */
	private static RecommendInfo getRecommendInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}
		RecommendInfo recommendInfo = new RecommendInfo();

		recommendInfo.setSuccessful(status.equalsIgnoreCase("success"));
		recommendInfo.setDesc((String) hashMap.get("descinfo"));
		recommendInfo.setTime((String) hashMap.get("time"));

		// 下面的都是具体的应用列表
		int i = 0;
		while (true) {
			String title = (String) hashMap.get("recommend" + i + "rdtitle");
			String des = (String) hashMap.get("recommend" + i + "rddesc");
			String linkurl = (String) hashMap
					.get("recommend" + i + "rdlinkurl");
			// The list ends at the first index where title, description and link are all missing
			// or empty. An item with any one of them is added.
			if ((title == null || title.length() == 0)
					&& (des == null || des.length() == 0)
					&& (linkurl == null || linkurl.length() == 0)) {
				break;
			}

			RecommendItem recommendItem = new RecommendItem();
			recommendItem.setTitle(title);
			recommendItem.setSummary(des);
			recommendItem.setLinkUrl(linkurl);

			recommendInfo.addRecommendItem(recommendItem);

			i++;
		}

		return recommendInfo;
	}

	/**
	 * 客户化信息查询结果生成
	 */
	private static CustomizeInfo getCustomizeInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}
		// The raw reply is logged before parsing, so it is also logged when parsing later fails.
		Logging.d(TAG, "getCustomizeInfo result : " + content);

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		CustomizeInfo customizeInfo = new CustomizeInfo();
		customizeInfo.setSuccessful(status.equalsIgnoreCase("success"));
		customizeInfo.setDesc((String) hashMap.get("descinfo"));
		customizeInfo.setTime((String) hashMap.get("time"));
		customizeInfo.setName((String) hashMap.get("downfromname"));
		customizeInfo.setTitle((String) hashMap.get("toptitle"));
		customizeInfo.setSummary((String) hashMap.get("downfromdesc"));
		customizeInfo.setLogoUrl((String) hashMap.get("logourl"));
		customizeInfo.setLinkText((String) hashMap.get("hrefText"));
		customizeInfo.setLinkUrl((String) hashMap.get("linkurl"));

		return customizeInfo;
	}

	/**
	 * 关于我们查询结果封装
	 */
	private static AboutInfo getAboutInfo(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}
		Logging.d(TAG, "getAboutInfo result : " + content);

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		AboutInfo aboutInfo = new AboutInfo();
		aboutInfo.setSuccessful(status.equalsIgnoreCase("success"));
		aboutInfo.setDesc((String) hashMap.get("descinfo"));
		aboutInfo.setTime((String) hashMap.get("time"));
		aboutInfo.setTitle((String) hashMap.get("abouttitle"));
		aboutInfo.setLinkUrl((String) hashMap.get("linkurl"));

		return aboutInfo;
	}

	/**
	 * 热词查询结果封装
	 */
	private static HotWordInfo getHotWord(String content) {
		if (content==null || content.length()==0){
			return null;
		}
		Logging.d(TAG, "getHotWordInfo result : " + content);

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		HotWordInfo hotWordInfo = new HotWordInfo();
		hotWordInfo.setSuccessful(status.equalsIgnoreCase("success"));
		hotWordInfo.setTime((String) hashMap.get("time"));
		hotWordInfo.setLinkUrl((String) hashMap.get("linkurl"));
		hotWordInfo.setUpgradeInfo((String) hashMap.get("upgradeinfo"));
		return hotWordInfo;

	}

	/**
	 * 版本更新结果生成
	 */
	private static UpdateInfo getVersionResult(String content) {
		// There is no status check: any reply that parses yields an UpdateInfo, and its type is
		// NoNeed when needupdate is missing.
		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		UpdateInfo updateInfo = new UpdateInfo();
		String updateString = (String) hashMap.get("needupdate");
		updateInfo.setUpdateType(getUpdateType(updateString));
		if (UpdateType.NoNeed != updateInfo.getUpdateType()) {
			updateInfo.setUpdateInfo((String) hashMap.get("updateinfo"));
			updateInfo.setUpdateVersion((String) hashMap.get("updateversion"));
			updateInfo.setDownloadUrl((String) hashMap.get("downloadurl"));
		}

		return updateInfo;
	}

	/**
	 * 资费查询结果封装
	 */
	private static FeeInfo getFeeInfoResult(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		FeeInfo feeInfo = new FeeInfo();
		feeInfo.setSuccessful(status.equalsIgnoreCase("success"));
		feeInfo.setDesc((String) hashMap.get("descinfo"));
		feeInfo.setFeeUrl((String) hashMap.get("feeurl"));
		feeInfo.setFeeType((String) hashMap.get("feetype"));
		feeInfo.setFeeDesc((String) hashMap.get("feedesc"));

		return feeInfo;
	}

	/**
	 * 用户词库是否成功下载查询结果封装
	 */
	private static UserDictInfo getUserDictResult(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}

		HashMap hashMap = parseResult(content);
		if (null == hashMap) {
			return null;
		}

		String status = (String) hashMap.get("status");
		if (status == null || status.length() == 0) {
			return null;
		}

		UserDictInfo userDictInfo = new UserDictInfo();
		userDictInfo.setSuccessful(status.equalsIgnoreCase("success"));
		userDictInfo.setDictUrl((String) hashMap.get("dicturl"));
		userDictInfo.setDesc((String) hashMap.get("descinfo"));

		return userDictInfo;
	}

	/**
	 * Flattening starts from the root's children with an empty prefix, so the root element's own
	 * name never appears in a key. Any exception during parsing or flattening gives null rather
	 * than a partial map.
	 */
	private static HashMap parseResult(String data) {
		if (data != null && data.length() != 0) {
			HashMap result = new HashMap();

			try {
				parseResult("", result, XmlParser.parse(data).getRoot()
						.getSubElements());
			} catch (Exception e) {
				return null;
			}

			return result;
		} else {
			return null;
		}
	}

	// 将XML元素展开为扁平键值：父元素名+序号+子元素名，重复的叶子元素名后加序号
	private static void parseResult(String elementName, HashMap result,
			LinkedHashMap dataMap) {

		// dataMap maps each child element name to the list of elements with that name, and entries
		// are cast to String keys and List of XmlElement values. The loop runs size() times and
		// advances the iterator once per pass.
		Iterator iter = dataMap.entrySet().iterator();

		for (int i = 0; i < dataMap.size(); i++) {
			Map.Entry entry = (Map.Entry) iter.next();

			for (int j = 0; j < ((List) entry.getValue()).size(); j++) {
				LinkedHashMap dataMap2 = ((XmlElement) ((List) entry
						.getValue()).get(j)).getSubElements();

				// A leaf, meaning an element without sub-elements, stores its value under prefix
				// plus name, and adds the index j only when that name repeats. For example,
				// <status>success</status> gives "status", while two <word> leaves give "word0"
				// and "word1".
				if (dataMap2 == null || dataMap2.size() == 0) {
					if (1 == ((List) entry.getValue()).size()) {
						result.put(elementName + (String) entry.getKey(),
								((XmlElement) ((List) entry.getValue()).get(j))
										.getValue());
					} else {
						result.put(elementName + (String) entry.getKey() + j,
								((XmlElement) ((List) entry.getValue()).get(j))
										.getValue());
					}
				} else {
					// An element with children always takes its index, even when it is the only
					// one, and that becomes the prefix for the recursion. For example, two
					// <skin><name> blocks give "skin0name" and "skin1name", and a single
					// <news><title> gives "news0title", which is why the getters' loops start at
					// index 0.
					String newName = elementName + (String) entry.getKey();

					parseResult(newName + j, result, dataMap2);
				}
			}

		}
	}

	/**
	 * 更新方式
	 */
	private static UpdateType getUpdateType(String needUpdate) {
		// Matching is exact: "1" gives Recommend and "2" gives Force. Null or any other text, e.g.
		// " 1" or "02", gives NoNeed.
		UpdateType updateType = UpdateType.NoNeed;
		if (null != needUpdate) {
			if (needUpdate.equals("1")) {// 推荐更新
				updateType = UpdateType.Recommend;
			} else if (needUpdate.equals("2")) {// 强制更新
				updateType = UpdateType.Force;
			} else {
				updateType = UpdateType.NoNeed;
			}
		}
		return updateType;
	}

}
