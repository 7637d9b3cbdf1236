package com.oppo.statistics.config;

import android.content.Context;

import com.oppo.statistics.model.ActionRecord;
import com.oppo.statistics.model.ActLocationRecord;
import com.oppo.statistics.model.EventRecord;
import com.oppo.statistics.model.ProductRecord;
import com.oppo.statistics.model.ResponseMessage;
import com.oppo.statistics.model.ShareRecord;
import com.oppo.statistics.model.SsoRecord;
import com.oppo.statistics.storage.StatisticsLogger;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request builder, constructs XML data or other data for Request URLs.
 * 
 */
public class RequestBuilder {

    /**
     * To separate different fields, using a special string in case the real
     * text contains it.
     */
    private static final  String FIELD_SEPARATOR  = "#\t#";

    /**
     * To separate different records, using a special string with FIELD SEPARATOR in case
     * the real text contains it.
     */
    private static final  String RECORD_SEPARATOR = "##\t\t##";

    /**
     * Builds a Product Request using JSON format to collect relevant
     * information into request.
     * 
     * @param context
     * @param products
     * @return Instance of ResponseMessage with the JSON request as its body
     *         and the record count as its code
     */
    public static ResponseMessage buildProductRequest(final Context context,
    		final List<ProductRecord> products) {
        // The response code carries the record count, not a status. The body is {"head": device
        // info, "body": [records]}.
        final ResponseMessage response = new ResponseMessage();
        JSONObject jsonRequest = new JSONObject();
        JSONArray body = new JSONArray();
        try {
            for (int i = 0; i < products.size(); i++) {            	
            	JSONObject json = new JSONObject();
                json.put("productId", products.get(i).getProductId());
                json.put("productDesc", products.get(i).getProductDesc());
                json.put("sourceCode", products.get(i).getSourceCode());
                json.put("sourceVersion", products.get(i).getSourceVersion());
                json.put("categoryId", products.get(i).getCategoryId());
                json.put("chargeType", products.get(i).getChargeType());
                json.put("clickIndex", products.get(i).getClickIndex());
                json.put("visitTime", products.get(i).getVisitTime());
                body.put(json);
            }
            // Head is set after the loop. If any record throws, neither head nor body is set and
            // the body is "{}", yet the code is still products.size().
            jsonRequest.put("head", JsonBuilder.getDeviceInfo(context));
            jsonRequest.put("body", body);
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
        response.setBody(jsonRequest.toString());
        response.setCode(products.size());
        return response;
    }

    /**
     * Builds an Action XML Request using XML format to collect relevant
     * information into request.
     * 
     * @param actions
     * @return Instance of ResponseMessage with a String as the body of that
     *         response
     * 
     */
    public static ResponseMessage buildActionXml(final List<ActionRecord> actions) {
        final ResponseMessage response = new ResponseMessage();
        final StringBuffer sb = new StringBuffer();

        // An empty list yields "<request></request>" with code 0.
        sb.append("<request>");
        for (int i = 0; i < actions.size(); i++) {
            sb.append("<action action_code=\"").append(actions.get(i).getActionId()).append("\" ");
            sb.append("action_amount=\"").append(actions.get(i).getActionAmount()).append("\" ");
            sb.append("span_time=\"").append(actions.get(i).getActionDate()).append("\" ");
            sb.append("/>");
        }
        sb.append("</request>");

        response.setBody(sb.toString());
        response.setCode(actions.size());
        return response;
    }

    /**
     * Builds an Action Location XML Request using XML format to collect
     * relevant information into request.
     * 
     * @param locs
     * @return
     */
    public static ResponseMessage buildClickActionXml(final List<ActLocationRecord> locs) {
        final ResponseMessage response = new ResponseMessage();

        final StringBuffer sb = new StringBuffer();
        sb.append("<request>");
        for (int i = 0; i < locs.size(); i++) {
            sb.append("<action action_code=\"").append(locs.get(i).getLocationId()).append("\" ");
            sb.append("click_pos=\"").append(locs.get(i).getLocationPosition()).append("\" ");
            sb.append("action_amount=\"").append(locs.get(i).getLocationAmount()).append("\" ");
            sb.append("span_time=\"").append(locs.get(i).getLocationDate()).append("\" ");
            sb.append("ext_info=\"").append(locs.get(i).getLocationOther()).append("\" ");
            sb.append("/>");
        }
        sb.append("</request>");

        response.setBody(sb.toString());
        response.setCode(locs.size());

        return response;
    }

    /**
     * Builds a Start Time Request using XML format as the request
     * 
     * @param rs
     * @return
     */
    public static ResponseMessage buildStartXml(final List<SsoRecord> rs) {
        final ResponseMessage response = new ResponseMessage();
        final StringBuffer sb = new StringBuffer();
        sb.append("<request>");
        for (int i = 0; i < rs.size(); i++) {
            // Unlike the action builders, there is no space before "/>" here.
            sb.append("<start ssoid=\"").append(rs.get(i).getSsoId()).append("\" ");
            sb.append("login_time=\"").append(rs.get(i).getTime()).append("\"");
            sb.append("/>");
        }
        sb.append("</request>");
        response.setBody(sb.toString());
        response.setCode(rs.size());
        return response;
    }

    /**
     * Consists all the stored share records. The String are
     * using FIELD_SEPARATOR and RECORD_SEPARATOR to take apart the concrete
     * records. Also encoding this full String to a URL request.
     * 
     * @param lists store all the records available
     * @return Instance of ResponseMessage with a encode String as the request
     *         below.
     */
    public static ResponseMessage buildEncodedRecords(final List<ShareRecord> lists) {

        final ResponseMessage response = new ResponseMessage();
        final StringBuffer sb = new StringBuffer();

        // The separator precedes every record except the first, so n records carry n-1
        // RECORD_SEPARATORs. Two records give "p1#\t#c1#\t#s1#\t#t1##\t\t##p2#\t#…".
        for (int i = 0; i < lists.size(); i++) {
            if (i != 0)
                sb.append(RECORD_SEPARATOR);
            sb.append(lists.get(i).getPid()).append(FIELD_SEPARATOR);
            sb.append(lists.get(i).getCid()).append(FIELD_SEPARATOR);
            sb.append(lists.get(i).getShareTo()).append(FIELD_SEPARATOR);
            sb.append(lists.get(i).getTime());
        }
        // The one-argument URLEncoder.encode uses the platform default charset. '#' becomes %23
        // and a tab becomes %09, so FIELD_SEPARATOR is sent as "%23%09%23".
        response.setBody(URLEncoder.encode(sb.toString()));
        response.setCode(lists.size());
        return response;
    }

    /**
     * Consists all the stored access records. The String are
     * using FIELD_SEPARATOR and RECORD_SEPARATOR to take apart the concrete
     * records. Also encoding this full String to a URL request.
     * 
     * @param records store all the records available
     * @return Instance of ResponseMessage with a encode String as the request
     *         below.
     */
    public static ResponseMessage buildEncodedAccessRecords(final List<EventRecord> records) {

        final ResponseMessage response = new ResponseMessage();

        final StringBuffer sb = new StringBuffer();

        // Same layout as buildEncodedRecords, with fields cid, desc, type and time in that order.
        for (int i = 0; i < records.size(); i++) {
            if (i != 0)
                sb.append(RECORD_SEPARATOR);
            sb.append(records.get(i).getCid()).append(FIELD_SEPARATOR);
            sb.append(records.get(i).getDesc()).append(FIELD_SEPARATOR);
            sb.append(records.get(i).getType()).append(FIELD_SEPARATOR);
            sb.append(records.get(i).getTime());
        }

        response.setBody(URLEncoder.encode(sb.toString()));
        response.setCode(records.size());
        return response;
    }

}
