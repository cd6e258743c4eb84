/*
 * Parses a JSON array of customer reviews into Reviews objects, each with an optional Client. It
 * then filters the parsed list by mark, by formatted day, by both, or by exact timestamp. The four
 * mark values are stored as passed to the constructor and are not derived from the array. Every
 * filter scans the list in order, and results keep that order.
 */
package com.valsalia.sale.data;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecallList implements Serializable {
    /**
     * Filled once by the constructor in array order. It is public and mutable, so callers can
     * change it, and that also changes what getByMark(0) returns.
     */
    public ArrayList<Reviews> reviews = new ArrayList<>();
    public final int goodMark;
    public final int normalMark;
    public final int badMark;
    public final int allMark;

    /**
     * Every element must have mark, comment, timestamp, viewed, checkNo, response and id, or a
     * getter throws JSONException and the whole list fails. Only responseTs is optional and
     * defaults to 0.
     */
    public RecallList(int goodMark, int normalMark, int badMark, int allMark, JSONArray jsonArray) throws JSONException {
        this.goodMark = goodMark;
        this.normalMark = normalMark;
        this.badMark = badMark;
        this.allMark = allMark;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int mark = json.getInt("mark");
            String comment = json.getString("comment");
            long date = json.getLong("timestamp");
            boolean viewed = json.getBoolean("viewed");
            String checkNo = json.getString("checkNo");
            String response = json.getString("response");
            long responseTs = JsonUtils.optValue(json, "responseTs", 0L);
            int recallId = json.getInt("id");
            // Reviews is an inner class, so each instance holds a reference to this RecallList.
            // The raw object is passed on so the Reviews constructor can read the nested client.
            reviews.add(new Reviews(mark, comment, date, viewed, checkNo, response, responseTs, recallId, json));
        }
    }

    public ArrayList<Reviews> getByMark(int mark){
        // A mark of 0 returns the stored list itself, not a copy. Any other value, such as 5,
        // returns a new list holding only the reviews whose mark is 5.
        if(mark == 0){
            return reviews;
        }
        ArrayList<Reviews> rec = new ArrayList<>();
        for(int i = 0; i < reviews.size(); i++){
            if(mark == reviews.get(i).mark){
                rec.add(reviews.get(i));
            }
        }
        return rec;
    }

    /**
     * day must be in the same text form that AppUtils.formatDate produces from a review timestamp,
     * because the match is plain string equality. A null day throws NullPointerException.
     */
    public ArrayList<Reviews> getByDay(String day){
        ArrayList<Reviews> rec = new ArrayList<>();
        for(int i = 0; i < reviews.size(); i++){
            if(day.equals(AppUtils.formatDate(reviews.get(i).date))){
                rec.add(reviews.get(i));
            }
        }
        return rec;
    }

    /**
     * Unlike getByMark, a mark of 0 does not mean all marks here, so it only matches reviews whose
     * mark is 0.
     */
    public ArrayList<Reviews> getByDayAndMark(String day, int mark){
        ArrayList<Reviews> rec = new ArrayList<>();
        for(int i = 0; i < reviews.size(); i++){
            if(day.equals(AppUtils.formatDate(reviews.get(i).date))) {
                if (mark == reviews.get(i).mark) {
                    rec.add(reviews.get(i));
                }
            }
        }
        return rec;
    }

    /**
     * Returns the first review whose timestamp equals date exactly, or null if none does.
     */
    public Reviews findByDate(long date){
        for(int i = 0; i < reviews.size(); i++){
            if(date == reviews.get(i).date){
                return reviews.get(i);
            }
        }
        return null;
    }

    public class Reviews implements Serializable{
        public final int mark;
        public final String comment;
        public final long date;
        public final boolean viewed;
        public final String checkNo;
        public final String response;
        public final long responseTs;
        public final int recallId;
        public Client client;

        public Reviews(int mark, String comment, long date, boolean viewed
                       , String checkNo, String response, long responseTs, int recallId, JSONObject json) throws JSONException {
            this.mark = mark;
            this.comment = comment;
            this.date = date;
            this.viewed = viewed;
            this.checkNo = checkNo;
            this.response = response;
            this.responseTs = responseTs;
            this.recallId = recallId;
            // isNull is true both for a missing client key and for JSON null, so either case gives
            // a review with no client. When a client is present, all five of its fields are
            // required.
            if(!json.isNull("client")) {
                json = json.getJSONObject("client");
                this.client = new Client(json.getString("name"), json.getString("avatarURL"),
                        json.getInt("publicId"), json.getString("email"), json.getString("ownerComment"));
            }else{
                this.client = null;
            }
        }

        public class Client implements Serializable{
            public final String name;
            public final String avatarUrl;
            public final int id;
            public final String email;
            public final String ownerComment;

            public Client(String name, String avatarUrl, int id, String email, String ownerComment){
                this.name = name;
                this.avatarUrl = avatarUrl;
                this.id = id;
                this.email = email;
                this.ownerComment = ownerComment;
            }
        }
    }
}
