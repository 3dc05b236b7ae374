/*
 * Parses backend JSON answers into data item lists using org.json. Only the "data" array is read;
 * "response" and "msg" are not checked.
 */
package tw.com.zensatra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.Attendance;

/**
 * Turns backend answers into data items.
 */
public class AllJsonData {

    /**
     * Parses the attendance answer {"response":..,"msg":..,"data":[{"attendanceno","attendancename"},..]}.
     * A missing or empty "data" array gives an empty list.
     */
    public static ArrayList<Attendance> getAttendance(String json) throws JSONException {
        ArrayList<Attendance> list = new ArrayList<Attendance>();
        // optJSONArray gives null when "data" is absent or is not an array. Only malformed JSON or
        // a bad entry then throws.
        JSONArray data = new JSONObject(json).optJSONArray("data");
        if (data == null) {
            return list;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject jb = data.getJSONObject(i);
            // getJSONObject and getString throw when an entry or key is missing, so one bad entry
            // fails the whole parse.
            list.add(new Attendance(jb.getString("attendanceno"), jb.getString("attendancename")));
        }
        return list;
    }
}
