/*
 * Converts between JSON text and the library's message objects. convert builds a JSON string from
 * a SliderMessage with org.json, and parse reads a host message with Jackson's streaming parser.
 * Each nested section of the outgoing message comes from an overloaded fill that returns null when
 * nothing was set, which leaves that section out. Parsing walks field-name and value tokens in
 * order, hands nested objects and arrays to helpers that consume up to their matching end token,
 * and skips fields it does not know. Both directions turn failures into an empty result rather
 * than an exception.
 */
package com.dalmenia.slidergamelib;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SliderParser {

    /**
     * Key names shared by both directions; matching is exact and case-sensitive, so a field named
     * "msgid" is treated as unknown and skipped.
     */
    private final static String TRACKER = "Tracker";
    private final static String GAME_STATE = "GameState";
    private final static String GAME_TYPE = "GameType";
    private final static String BALANCE = "Balance";
    private final static String ERROR = "Error";
    private final static String APP_INFO = "AppInfo";
    private final static String HOST_LOGIN = "HostLogin";
    private final static String MESSAGE_ID = "MsgID";
    private final static String NETWORK_STATUS = "NetworkStatus";
    private final static String SCORE = "Score";

    private final static String REQUEST_HOST_ACTION = "RequestHostAction";
    private final static String STATE = "State";
    private final static String TYPE = "Type";
    private final static String EVENT_NAME = "EventName";
    private final static String NAME = "Name";
    private final static String EXTRAS = "Extras";
    private final static String PARAMS = "Params";
    private final static String VALUE = "Value";
    private final static String DESCRIPTION = "Description";
    private final static String CODE = "Code";
    private final static String HEIGHT = "Height";
    private final static String SHOW = "Show";
    private final static String VISIBLE = "Visible";

    private final static String BRAND = "Brand";
    private final static String LANGUAGE = "Language";
    private final static String IP = "IP";
    private final static String GAME_BASE_URL = "GameBaseUrl";
    private final static String SLIDER_GAMES = "SliderGames";
    private final static String ACCOUNT_NAME = "AccountName";
    private final static String SCREEN_NAME = "ScreenName";
    private final static String CURRENCY_CODE = "CurrencyCode";
    private final static String COUNTRY_CODE = "CountryCode";
    private final static String IP_CONTRY_CODE = "IpCountryCode";
    private final static String AUTH_TOKEN = "SSO";
    private final static String NAME_IDENTIFIER = "NameIdentifier";

    /**
     * org.json drops a key when it is put with null, so unset fields are simply absent; if all
     * five are unset the object is empty and null is returned, and convert then leaves AppInfo out
     * as well.
     */
    private static JSONObject fill(SliderMessage.AppInfo object) throws JSONException {
        JSONObject json = new JSONObject();

        json.put(BRAND, object.getBrand());
        json.put(LANGUAGE, object.getLanguage());
        json.put(IP, object.getIpAddress());
        json.put(GAME_BASE_URL, object.getBaseUrl());
        // Arrays.toString gives text such as "[1, 4]", which JSONArray parses back into a numeric
        // array; a null array adds no key.
        json.put(SLIDER_GAMES, object.getGameTypes() == null ? null : new JSONArray(Arrays.toString(object.getGameTypes())));

        return json.length() != 0 ? json : null;
    }

    private static JSONObject fill(SliderMessage.HostLogin object) throws JSONException {
        JSONObject json = new JSONObject();

        // Enum values are put as objects rather than strings; a null state adds no key.
        json.put(STATE, object.getState());
        json.put(ACCOUNT_NAME, object.getAccountName());
        json.put(SCREEN_NAME, object.getScreenName());
        json.put(CURRENCY_CODE, object.getCurrencyCode());
        json.put(COUNTRY_CODE, object.getCountryCode());
        json.put(IP_CONTRY_CODE, object.getIpCountryCode());
        json.put(AUTH_TOKEN, object.getAuthToken());
        json.put(NAME_IDENTIFIER, object.getNameIdentifier());

        return json.length() != 0 ? json : null;
    }

    private static JSONObject fill(SliderMessage.GameState object) throws JSONException {
        JSONObject json = new JSONObject();

        json.put(STATE, object.getState());
        json.put(VISIBLE, object.getVisible());
        json.put(GAME_TYPE, object.getGameType());

        return json.length() != 0 ? json : null;
    }

    /**
     * Unlike the other sections, Show is always written, as the string "True" or "False" rather
     * than a JSON boolean, so this fill never returns null; a null height is left out.
     */
    private static JSONObject fill(SliderMessage.Score object) throws JSONException {
        JSONObject json = new JSONObject();

        json.put(SHOW, object.isShow() ? "True" : "False");
        json.put(HEIGHT, object.getHeight());

        return json.length() != 0 ? json : null;
    }

    /**
     * Only sections that hold at least one value are written; network status appears only when
     * set, and Score only when the message's score was created.
     */
    public static String convert(SliderMessage message) {
        JSONObject json = new JSONObject();

        try {
            // String.valueOf on the boxed id writes e.g. "12" as a string, and an unset id as the
            // text "null".
            json.put(MESSAGE_ID, String.valueOf(message.getMessageId()));
            json.put(APP_INFO, fill(message.getAppInfo()));
            json.put(HOST_LOGIN, fill(message.getHostLogin()));
            json.put(GAME_STATE, fill(message.getGameState()));
            json.put(NETWORK_STATUS, message.getNetworkStatus());
            // Checked first because getScore would create an empty score and add a Score section
            // with Show "True".
            if (message.isScoreExists()) {
                json.put(SCORE, fill(message.getScore()));
            }
        } catch (JSONException e) {
            return "";
        }

        return json.toString();
    }

    public static HostMessage parse(String json) {
        try {
            JsonParser parser = new JsonFactory().createJsonParser(json);

            if (parser.nextToken() != JsonToken.START_OBJECT) {
                throw new JSONException("Error: root should be object.");
            }

            HostMessage hostMsg = new HostMessage();
            String name;

            // Each pass reads a FIELD_NAME token and takes its name, then advances so the case
            // below starts on the value token; helpers must leave the parser on the value's
            // closing token to keep this loop in step.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                name = parser.getCurrentName();
                parser.nextToken();        // skip value token
                switch (name) {
                    case MESSAGE_ID:
                        // getText accepts a number or a numeric string, so 12 and "12" both give
                        // 12; non-numeric text throws, and the whole parse then yields an empty
                        // message.
                        hostMsg.setMessageId(Integer.parseInt(parser.getText()));
                        break;

                    case GAME_STATE:
                        HostMessage.GameState state;

                        state = HostMessage.GameState.getState(parser.getText());
                        hostMsg.setGameState(state);
                        break;

                    case BALANCE:
                        HostMessage.Balance balance;

                        // The balance is attached before parsing because parseBalance writes into
                        // it through hostMsg.getBalance(); the error section below follows the
                        // same order.
                        balance = new HostMessage.Balance();
                        hostMsg.setBalance(balance);
                        parseBalance(parser, hostMsg);
                        break;

                    case REQUEST_HOST_ACTION:
                        parseRequestHostActions(parser, hostMsg);
                        break;

                    case TRACKER:
                        HostMessage.Tracker tracker;

                        tracker = new HostMessage.Tracker();
                        parseTracker(parser, tracker);
                        hostMsg.setTracker(tracker);
                        break;

                    case GAME_TYPE:
                        // getIntValue needs a numeric token, so a quoted game type throws and the
                        // parse ends in an empty message.
                        hostMsg.setGameType(parser.getIntValue());
                        break;

                    case ERROR:
                        hostMsg.setError(new HostMessage.Error());
                        parseError(parser, hostMsg);
                        break;

                    default:
                        // For an object or array this skips to its matching end token; for a
                        // scalar it does nothing, since the parser already sits on the value.
                        parser.skipChildren();
                }
            }

            return hostMsg;
        } catch (Exception e) {
        }

        // Any failure, including malformed JSON or a non-object root, discards whatever was read
        // and returns a fresh HostMessage instead.
        return new HostMessage();
    }

    private static void parseBalance(JsonParser parser, HostMessage hostMsg) throws IOException {
        String name;

        // Starts on the Balance START_OBJECT and stops on its END_OBJECT, leaving the caller's
        // loop in step; only Value is read, as an int.
        while ((parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            parser.nextToken();        // skip value token
            if (name.equals(VALUE)) {
                hostMsg.getBalance().setValue(parser.getIntValue());
            } else {
                parser.skipChildren();
            }
        }
    }

    private static void parseError(JsonParser parser, HostMessage hostMsg) throws IOException {
        String name;

        while ((parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            parser.nextToken();        // skip value token
            switch (name) {
                case CODE:
                    // The code text is passed unchanged to HostMessage.Error.Code.getCode.
                    hostMsg.getError().setCode(HostMessage.Error.Code.getCode(parser.getText()));
                    break;

                case DESCRIPTION:
                    hostMsg.getError().setDescription(parser.getText());
                    break;

                default:
                    parser.skipChildren();
            }
        }
    }

    /**
     * Expects an array of objects; each element gets a new action added to the message before its
     * fields are read, so an element with no known fields still yields an empty action.
     */
    private static void parseRequestHostActions(JsonParser parser, HostMessage hostMsg) throws IOException {
        HostMessage.RequestHostAction action;

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            action = new HostMessage.RequestHostAction();
            hostMsg.addRequestHostAction(action);

            while ((parser.nextToken()) != JsonToken.END_OBJECT) {
                String name;
                String paramName;

                name = parser.getCurrentName();
                parser.nextToken();        // skip value token
                switch (name) {
                    case TYPE:
                        HostMessage.RequestHostAction.Type type;

                        type = HostMessage.RequestHostAction.Type.getType(parser.getText());
                        action.setType(type);
                        break;

                    case PARAMS:
                        // Each Params value is stored as its text, so {"Amount":5} adds Amount
                        // with the value "5".
                        while ((parser.nextToken()) != JsonToken.END_OBJECT) {
                            paramName = parser.getCurrentName();
                            parser.nextToken();        // skip value token
                            action.addParam(paramName, parser.getText());
                        }
                        break;

                    case DESCRIPTION:
                        action.setDescription(parser.getText());
                        break;

                    default:
                        parser.skipChildren();
                }
            }
        }
    }

    /**
     * Reads Type, Name and EventName as text and copies Extras into a new Bundle as strings; any
     * other field is skipped.
     */
    private static void parseTracker(JsonParser parser, HostMessage.Tracker tracker) throws IOException {
        String name;

        while ((parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            parser.nextToken();        // skip value token
            switch (name) {
                case TYPE:
                    tracker.setType(HostMessage.Tracker.Type.parseType(parser.getText()));
                    break;

                case NAME:
                    tracker.setName(parser.getText());
                    break;

                case EVENT_NAME:
                    tracker.setEventName(parser.getText());
                    break;

                case EXTRAS:
                    String paramName;
                    Bundle bundle;

                    // The bundle is set on the tracker before it is filled, so the tracker holds
                    // the same Bundle instance that the loop writes into.
                    bundle = new Bundle();
                    tracker.setExtras(bundle);
                    while ((parser.nextToken()) != JsonToken.END_OBJECT) {
                        paramName = parser.getCurrentName();
                        parser.nextToken();        // skip value token
                        bundle.putString(paramName, parser.getText());
                    }
                    break;

                default:
                    parser.skipChildren();
            }
        }
    }

}
