/*
 * Builds the HTTP request that registers remote lists. getRequest fills three form parameters: a
 * fixed system id, a fixed geo type, and the REMOTE_DATA JSON text that createJsonObject makes
 * from reqdata. It attaches them to the client from the superclass only for POST. createJsonObject
 * walks each list entry, its commands and their points, and nests them as JSON objects and arrays.
 * The type, priority and command fields come from constants, not from the entries.
 */
package jp.ne.taldevo.framework.api.remotelist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.framework.bean.RemoteCommandInfo;
import jp.ne.taldevo.framework.bean.RemoteList;
import jp.ne.taldevo.framework.bean.RemoteListInfo;
import jp.ne.taldevo.framework.bean.RemotePointInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RemoteListRegister sets reqdata, geo type, URL and method on this request before the task runs
 * it.
 */
public class RemoteListRegisterRequest extends CertificationHttpRequest {
    private static final String TAG = "RemoteListRegisterRequest";

    /**
     * Key inside the REMOTE_DATA object under which each list entry is stored.
     */
    private static final String KEY_REQUEST = "remote_data";
    /**
     * Form parameter names sent in the POST body.
     */
    private static final String KEY_JSON = "REMOTE_DATA";
    private static final String KEY_SYSTEM_ID = "SYSTEM_ID";
    private static final String KEY_GEO_TYPE = "GEO_TYPE";

    /**
     * Field names used inside each list entry, its commands and its points.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_REMOTE_LIST_ID = "remote_list_id";
    private static final String KEY_SEND_START_DATE = "send_start_date";
    private static final String KEY_SEND_END_DATE = "send_end_date";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_DEPARTURE_DATE = "departure_date";
    private static final String KEY_COMMAND_INF = "command_inf";
    private static final String KEY_COMMAND_ROUTE = "command_route";
    private static final String KEY_POINT_INF = "point_inf";
    private static final String KEY_POI_OP = "poi_op";
    private static final String KEY_POI_NAME = "poi_name";
    private static final String KEY_LOCATION_X = "location_x";
    private static final String KEY_LOCATION_Y = "location_y";
    private static final String KEY_ATT = "att";
    private static final String KEY_COMMAND = "command";

    private List<RemoteListInfo> reqdata;

    public List<RemoteListInfo> getReqdata() {
        return reqdata;
    }

    public void setReqdata(List<RemoteListInfo> reqdata) {
        this.reqdata = reqdata;
    }

    public void setGeoType(RemoteList.GeoType geoType) {
        this.geoType = geoType;
    }

    private RemoteList.GeoType geoType = null;

    /**
     * Headers are removed before the superclass builds the client. The form map, including the
     * JSON text, is built before the method check, so for any method but POST it is built and then
     * not attached.
     */
    @Override
    public HttpRequestClient getRequest() {
        this.removeAllHeader();

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(KEY_SYSTEM_ID, RemoteListInfo.SYSTEM_ID_SMART_PHONE);
        paramMap.put(KEY_GEO_TYPE, RemoteListInfo.GEO_TYPE_ITRF);
        // reqdata must not be null, because createJsonObject calls size() on it; an empty list
        // sends "{}".
        paramMap.put(KEY_JSON, createJsonObject(reqdata).toString());

        // リクエストを生成
        HttpRequestClient request = super.getRequest();

        // Parameters are encoded as UTF-8 form data.
        if (methodType == MethodType.POST) {
            request.setPostEncode("UTF-8");
            request.setPostParams(paramMap);
        }
        return request;
    }

    /**
     * A JSONException is only printed, so whatever was
     * built up to that point is returned.
     */
    public JSONObject createJsonObject(List<RemoteListInfo> remoteListInfoList) {

        JSONObject jsonObject = new JSONObject();

        try {
            // Every entry is put under the same KEY_REQUEST key, so each pass replaces the one
            // before and only the last entry is kept. For entries A then B, the result is
            // {"remote_data": B's object}.
            for (int j = 0; j < remoteListInfoList.size(); j++) {
                JSONObject jsonObjectChild = new JSONObject();

                RemoteListInfo remoteListInfo = remoteListInfoList.get(j);

                // The type is always "1", whatever the entry holds.
                jsonObjectChild.put(KEY_TYPE, "1");
                if (remoteListInfo.getRemotelistId() != null) {
                    jsonObjectChild.put(KEY_REMOTE_LIST_ID,
                            remoteListInfo.getRemotelistId());
                }
                // A null date leaves its key out, since org.json's put removes the mapping for a
                // null value.
                jsonObjectChild.put(KEY_SEND_START_DATE,
                        remoteListInfo.getSendStartDate());
                jsonObjectChild.put(KEY_SEND_END_DATE,
                        remoteListInfo.getSendEndDate());
                // The priority is always the emergency constant rather than a value from the
                // entry.
                jsonObjectChild.put(KEY_PRIORITY, RemoteListInfo.PRIORITY_EMERGENCY);
                jsonObjectChild.put(KEY_DEPARTURE_DATE,
                        remoteListInfo.getDepatureDate());
                List<RemoteCommandInfo> remoteCommandInfo = remoteListInfo
                        .getCommandInf();
                JSONArray remoteCommandArray = new JSONArray();

                // Commands are written only for an entry without an id; an entry with an id gets
                // an empty command_inf array. In this branch getCommandInf must be non-null,
                // because size() is called on it.
                if (remoteListInfo.getRemotelistId() == null) {
                    for (int k = 0; k < remoteCommandInfo.size(); k++) {
                        JSONObject jsonRemoteCommand = new JSONObject();

                        RemoteCommandInfo remoteCommandInfo1 = remoteCommandInfo.get(k);

                        // Every command is sent as COMMAND_COURSESET, whatever its own data holds.
                        jsonRemoteCommand.put(KEY_COMMAND, RemoteCommandInfo.COMMAND_COURSESET);
                        if (remoteCommandInfo1.getCommandRoute() != null) {
                            jsonRemoteCommand.put(KEY_COMMAND_ROUTE,
                                    remoteCommandInfo1.getCommandRoute());
                        }
                        // A command without points gets no point_inf key at all, not an empty
                        // array.
                        if (remoteCommandInfo1.getPointInf() != null) {
                            List<RemotePointInfo> remotePointInfo = remoteCommandInfo1
                                    .getPointInf();
                            JSONArray remotePointArray = new JSONArray();

                            for (int l = 0; l < remotePointInfo.size(); l++) {
                                JSONObject jsonRemotePointInfo = new JSONObject();

                                RemotePointInfo remotePointInfo1 = remotePointInfo.get(l);

                                jsonRemotePointInfo.put(KEY_POI_OP,
                                        remotePointInfo1.getPoiOp());
                                jsonRemotePointInfo.put(KEY_POI_NAME,
                                        remotePointInfo1.getPoiName());
                                jsonRemotePointInfo.put(KEY_LOCATION_X,
                                        remotePointInfo1.getLocationX());
                                jsonRemotePointInfo.put(KEY_LOCATION_Y,
                                        remotePointInfo1.getLocationY());
                                jsonRemotePointInfo.put(KEY_ATT,
                                        remotePointInfo1.getAtt());
                                remotePointArray.put(jsonRemotePointInfo);
                            }
                            jsonRemoteCommand
                                    .put(KEY_POINT_INF, remotePointArray);
                        }
                        remoteCommandArray.put(jsonRemoteCommand);
                    }
                }

                // Always present, possibly as an empty array.
                jsonObjectChild.put(KEY_COMMAND_INF, remoteCommandArray);

                jsonObject.put(KEY_REQUEST, jsonObjectChild);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
