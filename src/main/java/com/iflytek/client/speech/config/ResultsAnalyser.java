/*
 * Turns speech recognition output into RecognizerResult objects that carry a small XML document.
 * Network (MSC) results arrive as UTF-8 bytes. When the inherited mMscType is "sms", they are read
 * as a JSON word lattice and wrapped in a synthesized "send message" XML; otherwise they are
 * parsed as XML for rawtext and focus. Offline (Aitalk) hypotheses are mapped by the item id of
 * their first slot to a focus and operation, merged under the first accepted focus, and split by
 * confidence. Strong results go to the caller's list, while middling ones are held in a cache that
 * setAitalkScene empties. The inherited mAitalkScene also picks how long telephony scenes wait for
 * a network result.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.Slot;
import com.iflytek.client.speech.impl.ResultsAnalyserNormal;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlPacker;
import com.iflytek.util.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultsAnalyser extends ResultsAnalyserNormal{
	
	private static final String TAG = "ViaFly_ActionAnalyser";
	/**
	 * Static and public, so it is shared by every instance; each non-null MSC result overwrites
	 * it, and null results leave the previous one in place.
	 */
	public static RecognizerResult mLastMscResult = null;
	
	public static final String RECOGN_VERSION = "1.1";
	
	private String[] mLocalCustomBusiness;
	
	private String[] mLocalCustomKey;
	
	// 需要忽略的动作关键字
	private final String mIgnoreActionKey = null;
	
	private static final int WAIT_NETWORK_RESULT_TIME_CALL = 2000; // 打电话等待时间
	private static final int WAIT_NETWORK_RESULT_TIME_SMS = 15000; // 发短信等待时间
	
	
	/**
	 * Hypotheses whose integer confidence is at or above this value are accepted directly; see
	 * getAitalkResults for the lower band.
	 */
	private int mMinConfidence=60;	//缺省值
	//等待理解的缓存数据
	private ArrayList mAitalkCacheResults = new ArrayList();
	/**
	 * Exclusive floor: a confidence of exactly 30 or less is dropped, not cached.
	 */
	private static final int MIN_CACHE_CONFIDENCE = 30;
	
	
	//最低结果置信门限
	private static final int MIN_SUB_CONFIDENCE = 55;			//各种biz独自成单结果置信门限
	private static final int MIN_SELECT_CONFIDENCE = 30;		//select细分结果集置信门限
	private static final int MIN_MENU_OFFLINE_CONFIDENCE = 55;	//关联菜单离线语法置信门限

	/**
	 * The context argument is not stored or used.
	 */
	public ResultsAnalyser(Context context){}
	
	@Override
	public void setAitalkScene(String scene) {
		super.setAitalkScene(scene);
		// Clearing after the scene changes keeps cached results from an earlier scene out of the
		// new one.
		resetAitalkCache();
	}
    
    @Override
    public int getAitalkCacheResults(List aitalk_results) {
    	// Copies without clearing the cache, and returns the list's total size, so entries already
    	// in aitalk_results are counted too.
    	if (aitalk_results != null) {
    		for(RecognizerResult cache_desResult : (ArrayList<RecognizerResult>)mAitalkCacheResults) {
    			aitalk_results.add(cache_desResult);
    		}
    		return aitalk_results.size();
    	}
    	return 0;
    }
	
	@Override
	public boolean isAitalkTelephonyScene() {
		return ("talkcall".equals(mAitalkScene)|| "talksms".equals(mAitalkScene));
	}
	
	@Override
	public boolean isAitalkSimpleScene(String scene) {
		return ("talkcall".equals(scene)|| "talkapp".equals(scene)|| "talksms".equals(scene));
	}
	
	
	@Override
	public int getTelephonySceneWaitTime() {
		// Any scene other than "talkcall", including null, falls back to the SMS wait, so the
		// "talksms" branch gives the same value as the default.
		int wait_time = WAIT_NETWORK_RESULT_TIME_SMS;
		if("talkcall".equals(mAitalkScene)) {
			wait_time = WAIT_NETWORK_RESULT_TIME_CALL;
		} else if("talksms".equals(mAitalkScene)) {
			wait_time = WAIT_NETWORK_RESULT_TIME_SMS;
		}
		return wait_time;
	}

	/**
	 * 获取由传递回来的msc的结果然后得到交互结果集
	 * @param msc_result
	 * @param desResult
	 * @return
	 */
	@Override
	public int getMscResults(byte[] msc_result, List desResult) {
		int iRet  = 0;
		// A null argument returns 0 without adding anything.
		if (msc_result == null || desResult == null) {
			Logging.e(TAG, "getMscResults result or desResult null.");
			return iRet;
		}
		try {
			RecognizerResult result;
			String strResult = new String(msc_result, "UTF-8");
			Logging.e(TAG, "getMscResults result  " + strResult);
			// The inherited mMscType chooses JSON lattice parsing for "sms" and XML parsing for
			// everything else.
			if("sms".equals(mMscType)) {
				result = getSmsResult(strResult);
			} else {
				result = getActionResult(strResult);
			}
			
			if (result != null) {
    			mLastMscResult = result;
    			
				desResult.add(result);
			}
			// Returns the size of the whole list, not the number of results added by this call,
			// which is 0 or 1.
			iRet = desResult.size();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iRet;
	}
	
	@Override
	public void setLocalCustomKey(String[] localkey) {
		// A null or empty array is ignored, so this setter can never clear keys already set.
		if (localkey != null && localkey.length > 0) {
			mLocalCustomKey = localkey;
		}
	}
	
	@Override
	public boolean isLocalCustomKeyContained(String word) {
		boolean ret = false;
		if (mLocalCustomKey != null) {
			for (int i = 0; i < mLocalCustomKey.length; ++i) {
				// Substring match: the key "call" matches the word "call home". Once keys are set,
				// word must be non-null.
				if ((word.indexOf(mLocalCustomKey[i])) != -1) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	@Override
	public void setLocalCustomBusiness(String[] localkey) {
		if (localkey != null && localkey.length > 0) {
			mLocalCustomBusiness = localkey;
		}
	}
	
	@Override
	public boolean isLocalCustomBusiness(List result) {
		boolean ret = false;
		if (mLocalCustomBusiness != null) {
	    	// Every element must be a RecognizerResult. The method returns true on the first
	    	// exact, case-sensitive match of mFocus against any business name.
	    	for(RecognizerResult desResult : (List<RecognizerResult>)result) {   		
				for (int i = 0; i < mLocalCustomBusiness.length; ++i) {
					if (desResult.mFocus != null && desResult.mFocus.equals(mLocalCustomBusiness[i])) {
						ret = true;
						break;
					}
				}
				if (ret == true) {
					break;
				}
	    	}
		}
		return ret;
	}

	
	private RecognizerResult getActionResult(String result){
		XmlDoc xmlDoc = XmlParser.parse(result);
    	
		String focus = "";
		String text = "";

		List subres;
		// Each value comes from the first matching child; a missing element leaves "" in place.
		if (xmlDoc.getRoot() != null
				&& (subres = (List)xmlDoc.getRoot().getSubElements().get("rawtext")) != null
				&& subres.size() > 0) {
			text = ((XmlElement)subres.get(0)).getValue();
		}
		
		XmlElement xeResult = null;
		if (xmlDoc.getRoot() != null
				&& (subres = (List)xmlDoc.getRoot().getSubElements().get("result")) != null
				&& subres.size() > 0) {
			xeResult = (XmlElement)subres.get(0);
		}
		if (xmlDoc.getRoot() != null
				&& xeResult != null
				&& (subres = (List)xeResult.getSubElements().get("focus")) != null
				&& subres.size() > 0) {
			focus = ((XmlElement)subres.get(0)).getValue();
		}
		RecognizerResult desResult ;
		// Only a missing root yields null; a root without rawtext or focus still produces a result
		// with empty strings, and the raw XML is kept as the last argument.
		if (xmlDoc.getRoot() != null) {
			desResult = new RecognizerResult(RECOGN_VERSION, 0, 16, focus, text, result);
		} else {
			desResult = null;
			Logging.e(TAG, "getActionResult failed");
		}
		return desResult;
	}
	private RecognizerResult getSmsResult(String result){
		RecognizerResult desResult = null;
		String contents = "";
		JSONTokener tokener = new JSONTokener(result);
		JSONObject wps = null;
		try {
			// Malformed JSON leaves wps null, so contents stays empty and the method returns null.
			wps = new JSONObject(tokener);
		} catch (JSONException e) {
			wps = null;
		}
		if(wps != null) {
			try {
				JSONObject lattice;
				try {
					// If the object has no "cnt" object, the whole string is parsed again and "ws"
					// is read from the top level.
					lattice = wps.getJSONObject("cnt");
				} catch (Exception e) {
					lattice = new JSONObject(new JSONTokener(result));
				}
				JSONArray ppptemp = lattice.getJSONArray("ws");
				int wsCount = ppptemp.length();
				// Concatenates the first candidate "w" of each "ws" entry. For example,
				// [{cw:[{w:"hi"},{w:"high"}]},{cw:[{w:" there"}]}] gives "hi there", and entries
				// with an empty "cw" add nothing.
				for(int k = 0; k < wsCount; k++){
					// Re-read on each pass because ppptemp is reused for the inner "cw" array
					// below.
					ppptemp = lattice.getJSONArray("ws");
					JSONObject ppp = ppptemp.getJSONObject(k);
					ppptemp = ppp.getJSONArray("cw");
					if(ppptemp.length()>0){
						ppp = ppptemp.getJSONObject(0);
						contents += ppp.getString("w");
					}
				}
				Logging.d(TAG, "getMscResults content = " + contents);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(contents.length()==0) {
			desResult = null;
		} else {
			// Builds the focus "message", operation "send" XML around the joined text, which also
			// becomes the result's text.
			XmlDoc xmlDoc = new XmlDoc();

			XmlElement root = xmlDoc.addRoot("result");
	        root.addSubElement("version").setValue(RECOGN_VERSION);
	        root.addSubElement("focus").setValue("message");
	        root.addSubElement("action").addSubElement("operation").setValue("send");
	        root.addSubElement("content").setValue(contents);
	        String xml = XmlPacker.pack(xmlDoc);
	        Logging.d(TAG, "content = " + contents);
	        desResult = new RecognizerResult(RECOGN_VERSION, 0, 16, "message", contents, xml);
		}
		return desResult;
	}

	/**
	 * 获取由传递回来的aitalk的结果然后得到交互结果集
	 * @param ailtalk_result
	 * @param desResult
	 * @return
	 */
	@Override
	public int getAitalkResults(List ailtalk_result, List desResult) {
		int iRet  = 0;
		if (ailtalk_result == null || desResult == null) {
			Logging.e(TAG, "getAitalkResult result or desResult null.");
			return iRet;
		}
		// words collects names from hypotheses at or above the minimum, and subwords those in the
		// middle band. focus, operate, execute_word and confidence are set by whichever hypothesis
		// first enters an empty list.
		ArrayList words = new ArrayList();
		ArrayList subwords = new ArrayList();
		int confidence = 0;
		String focus = "";
		String operate = "";
		String execute_word = "";
		
		int min_confidence = getAitalkMinConfidence();
		for(AitalkResult aitalk_res : (List<AitalkResult>)ailtalk_result) {
			String curr_focus = "";
			String curr_operate = "";
			String first_cn = "";
			
			String[] temp_words = null;
			List slots = aitalk_res.mSlotList;
			
			//去掉无效的<s></s>部分
			removeInvalidSlot(slots);
			
			if(slots != null && slots.size() > 0) {
				Slot first_slot = (Slot)slots.get(0);
				// Only the first item id of the first remaining slot chooses the case.
				int slot_first_id = first_slot.mItemIds[0];
				
				switch(slot_first_id) {
					case 10010:
					case 10011:
					{
						curr_focus = "telephone";
						curr_operate = "call";
						// A hypothesis with only one slot leaves temp_words null and is skipped
						// below.
						if(slots.size()>1) {
							temp_words = ((Slot)slots.get(1)).mItemTexts;
							// The executed text is the first slot's text followed by the second
							// slot's first text.
							first_cn += first_slot.mItemTexts[0]+temp_words[0];
						}
						break;
					}
					case 10020:
					case 10021:
					{
						curr_focus = "message";
						curr_operate = "send";
						if(slots.size()>1) {
							temp_words = ((Slot)slots.get(1)).mItemTexts;
							first_cn += first_slot.mItemTexts[0]+temp_words[0];
						}
						break;
					}
					case 10030:
					{
						curr_focus = "app";
						curr_operate = "launch";
						if(slots.size()>1) {
							temp_words = ((Slot)slots.get(1)).mItemTexts;
							first_cn += first_slot.mItemTexts[0]+temp_words[0];
						}
						break;
					}
					case 10040:		//发送到
					{
						// Needs exactly three slots. The third slot's first id decides: 10010
						// gives call, and any other id gives send message.
						if(slots.size()==3) {
							if (((Slot)slots.get(2)).mItemIds[0] == 10010) {
								curr_focus = "telephone";
								curr_operate = "call";
							} else {
								curr_focus = "message";
								curr_operate = "send";
							}
							temp_words = ((Slot)slots.get(1)).mItemTexts;
							first_cn += first_slot.mItemTexts[0]+temp_words[0];
							first_cn += ((Slot)slots.get(2)).mItemTexts[0];
						}
						break;
					}
					case 10050:		//微博
					{
						// With three slots but a third id other than 10060, focus stays "" while
						// temp_words is set, so the hypothesis is still collected.
						if(slots.size()==3) {
							if (((Slot)slots.get(2)).mItemIds[0] == 10060) {
								curr_focus = "weibo";
								curr_operate = "visit";
							}
							temp_words = ((Slot)slots.get(1)).mItemTexts;
							first_cn += first_slot.mItemTexts[0]+temp_words[0];
							first_cn += ((Slot)slots.get(2)).mItemTexts[0];
						}
						break;
					}
					default:
						// Ids below 10010 become "select" with an empty operation and use the
						// first slot's texts as names.
						if(slot_first_id<10010) {		// <10010
							curr_focus = "select";
							temp_words = ((Slot)slots.get(0)).mItemTexts;
							first_cn = temp_words[0];
						}
						if(slot_first_id>=50000 
								&& slot_first_id<90000) {	//50000-90000
							if("talksms".equals(mAitalkScene)) {
								curr_focus = "message";
							} else if("talkcall".equals(mAitalkScene)){
								curr_focus = "telephone";
							} else {
								curr_focus = "contacts";
							}
							temp_words = ((Slot)slots.get(0)).mItemTexts;
							first_cn = temp_words[0];
							break;
						}
						// Ids from 90000 up launch an app. Nulling temp_words for an ignored key
						// makes the hypothesis be skipped.
						if(slot_first_id>=90000) {	// >=90000
							temp_words = ((Slot)slots.get(0)).mItemTexts;
							first_cn = temp_words[0];
							if(isIgnoreActionKey(temp_words[0])) {
								Logging.d(TAG, "getAitalkResult ingore " + temp_words[0]);
								temp_words = null;
							}
							curr_operate = "launch";
							curr_focus = "app";
						}
						break;
				}
				// Ids in no handled range, such as 20000, and incomplete slot lists end up here.
				if(temp_words == null) {
					Logging.d(TAG, "getAitalkResult unkown slot_first_id "+slot_first_id);
					continue;
				}
				// Middle band, with the default minimum of 60: a confidence of 45 goes to
				// subwords, 60 goes to words, and 30 is dropped.
				if((int)aitalk_res.mConfidence < min_confidence && (int)aitalk_res.mConfidence > MIN_CACHE_CONFIDENCE) {
					Logging.d(TAG, "getAitalkResult Confidence " + aitalk_res.mConfidence + " < min_confidence " + min_confidence);
					if(subwords.size()==0) {
						confidence = (int)aitalk_res.mConfidence;		//改变首位置信次等
						execute_word = first_cn;
						focus = curr_focus;
						operate = curr_operate;
					} else if(!focus.equals(curr_focus)) {
						Logging.d(TAG, "getAitalkResult focus different." + curr_focus);
						continue;
					}
					//都归到同一个异常置信结果上，不需要额外数据
					for (String value : temp_words) {
						subwords.add(value);
					}
					continue;
				} else {
					// Only at or above the minimum; anything at or below MIN_CACHE_CONFIDENCE is
					// ignored silently.
					if ((int)aitalk_res.mConfidence >= min_confidence) {
						if(words.size()==0) {
							confidence = (int)aitalk_res.mConfidence;		//改变首位置信次等
							execute_word = first_cn;
							focus = curr_focus;
							operate = curr_operate;
						} else if(!focus.equals(curr_focus)) {
							Logging.d(TAG, "getAitalkResult focus different." + curr_focus);
							continue;
						}

						//都归到同一个置信结果上，不需要额外数据
						for (String value : temp_words) {
							words.add(value);
						}
					}
				}
			} else {
				Logging.e(TAG, "getAitalkResults Slot ERROR.");
			}
		}
		boolean is_need_cache = false;
		// With no accepted names, the middle-band names are used and the result is cached; with
		// neither, 0 is returned and nothing is added.
		if (words.size() == 0) {
			if (subwords.size() > 0) {
				is_need_cache = true;
				words = subwords;
			} else {
				return iRet;
			}
		}
		// One name element is written per collected word, in hypothesis order, and duplicates are
		// kept.
		XmlDoc xmlDoc = new XmlDoc();
		XmlElement root = xmlDoc.addRoot("biz_result");
        root.addSubElement("version").setValue(RECOGN_VERSION);
        //result table
        root.addSubElement("rawtext").setValue(execute_word);
        //add action type
		root.addSubElement("status").setValue("success");
        XmlElement result = root.addSubElement("result");
        result.addSubElement("focus").setValue(focus);
        result.addSubElement("action").addSubElement("operation").setValue(operate);
        String object_field = "object";
		XmlElement object = result.addSubElement(object_field);
		for (String value : (ArrayList<String>)words) {
			object.addSubElement("name").setValue(value);
		}
        String xml = XmlPacker.pack(xmlDoc);
        Logging.d(TAG, "getAitalkResult xml:" + xml + " is_need_cache=" + is_need_cache);
        RecognizerResult finalResult = new RecognizerResult(RECOGN_VERSION, confidence, 1, focus, execute_word, xml);
	
        // A cached result is not added to desResult, yet the return value is still
        // desResult.size().
        if(is_need_cache) {
        	mAitalkCacheResults.add(finalResult);
        } else {
        	desResult.add(finalResult);
        }
		return desResult.size();
	}
	private boolean isIgnoreActionKey(String key){
		// Returns true only when key occurs inside mIgnoreActionKey; while that field is null the
		// result is always false.
		if(key != null) {
			if(mIgnoreActionKey != null) {
				if (mIgnoreActionKey.indexOf(key) >= 0) {
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public int getWakeResults(List desResult) {
		// Needs no input and always appends one fixed "wake" result, so desResult must be
		// non-null.
		XmlDoc xmlDoc = new XmlDoc();
		XmlElement root = xmlDoc.addRoot("biz_result");
        root.addSubElement("version").setValue(RECOGN_VERSION);
        //result table
        root.addSubElement("rawtext").setValue("");
        //add action type
		root.addSubElement("status").setValue("success");
        XmlElement result = root.addSubElement("result");
        result.addSubElement("focus").setValue("wake");
        
        String xml = XmlPacker.pack(xmlDoc);
        Logging.d(TAG, "getAitalkResult xml:" + xml);
        RecognizerResult desResult_temp = new RecognizerResult(RECOGN_VERSION, 0, 1, "wake", "WAKE", xml);
        desResult.add(desResult_temp);

        return desResult.size();
	}

	private void removeInvalidSlot(List slots) {
		if(slots!=null) {
			// Walking backwards keeps the indices not yet visited valid after a removal. Every
			// slot needs at least one text.
			for (int i = slots.size()-1;i>=0;--i) {
				Slot slot_temp = (Slot)slots.get(i);
				if("<s>".equals(slot_temp.mItemTexts[0])
					|| "</s>".equals(slot_temp.mItemTexts[0])){
					slots.remove(i);
				}
			}
		}
	}

    /**
     * 清空缓存的识别结果
     */
    private void resetAitalkCache() {
    	// Removes from the front until empty, leaving the same end state as clear().
    	while(!mAitalkCacheResults.isEmpty()){
			mAitalkCacheResults.remove(0);
    	}
    }
    
    @Override
    public void setMinConfidence(int minConf) {
    	// No range check. A value of 30 or less empties the middle band, so every hypothesis above
    	// 30 is accepted directly.
    	mMinConfidence = minConf;
    }
    
    private int getAitalkMinConfidence(){
    	Logging.d(TAG, "getAitalkMinConfidence="+mMinConfidence);
    	return mMinConfidence;
    }
}
