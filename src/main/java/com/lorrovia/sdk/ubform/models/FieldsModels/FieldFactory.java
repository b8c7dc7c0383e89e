/*
 * Maps a field's JSON config to its model class by the "type" string and passes the owning page to
 * every constructor. A missing "type" key throws JSONException and an unrecognised type throws
 * RuntimeException, so callers get either a model or an exception, never null.
 */
package com.lorrovia.sdk.ubform.models.FieldsModels;

import com.lorrovia.sdk.ubform.models.PageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldFactory {

    public static FieldModel create(JSONObject json, PageModel page) throws JSONException {
        FieldModel model;
        final String type = json.getString("type");
        if ("header".equals(type)) {
            model = new HeaderFieldModel(json, page);
        } else if ("paragraph".equals(type)) {
            model = new ParagraphFieldModel(json, page);
        } else if ("text".equals(type)) {
            model = new TextFieldModel(json, page);
        } else if ("choice".equals(type)) {
            model = new ChoiceFieldModel(json, page);
        } else if ("email".equals(type)) {
            model = new EmailFieldModel(json, page);
        } else if ("textArea".equals(type)) {
            model = new TextAreaFieldModel(json, page);
        } else if ("comment".equals(type)) {
            model = new CommentFieldModel(json, page);
        } else if ("nps".equals(type)) {
            // "nps" and "rating" share RatingFieldModel and differ only in the boolean passed.
            model = new RatingFieldModel(json, page, true);
        } else if ("mood".equals(type)) {
            // "mood" fields pick their class from "mode": only "star" yields StarFieldModel, and a
            // missing or any other mode falls back to MoodFieldModel.
            String mode = json.has("mode") ? json.getString("mode") : "";
            if ("star".equals(mode)) {
                model = new StarFieldModel(json, page);
            } else {
                model = new MoodFieldModel(json, page);
            }
        } else if ("rating".equals(type)) {
            model = new RatingFieldModel(json, page, false);
        } else if ("radio".equals(type)) {
            model = new RadioFieldModel(json, page);
        } else if ("checkbox".equals(type)) {
            model = new CheckboxFieldModel(json, page);
        } else {
            throw new RuntimeException("Unknown config type: " + type);
        }

        return model;
    }
}
