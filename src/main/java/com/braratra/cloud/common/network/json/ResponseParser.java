/*
 * Turns server JSON text into the envelope classes with one shared Gson instance. Every method
 * catches any exception, prints its stack trace and returns null, so callers must check for null.
 * The generic methods build a ParameterizedType with type() so Gson knows the element class.
 * Without it T is erased, and Gson would fill nested objects with generic maps instead of clazz
 * instances. Gson binds JSON keys to field names, so the payload key is obj in every envelope.
 */
package com.braratra.cloud.common.network.json;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class ResponseParser {

    /**
     * One Gson serves every parse, and it is public and static, so any change made to it affects
     * all callers.
     */
    public static Gson g = new Gson();

    public static BaseResponse toBaseResponse(String jsonString) {
        BaseResponse response = null;
        try {
            // The raw reply is logged before parsing. HttpRequest calls this method for every
            // successful request, so every reply body reaches the log.
            LogUtil.d("返回报文：" + jsonString);
            response = g.fromJson(jsonString, BaseResponse.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**************************************************实体对象******************************************************************/

    public static IntResponse toIntResponse(String jsonString) {
        // Null input, malformed JSON or a type mismatch all end in the catch below, and null is
        // returned.
        IntResponse response = null;
        try {
            response = g.fromJson(jsonString, IntResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static StringResponse toStringResponse(String jsonString) {
        StringResponse response = null;
        try {
            // obj is read as a string; a JSON number or boolean in obj is converted to its text.
            response = g.fromJson(jsonString, StringResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static LongResponse toLongResponse(String jsonString) {
        LongResponse response = null;
        try {
            response = g.fromJson(jsonString, LongResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static DoubleResponse toDoubleResponse(String jsonString) {
        DoubleResponse response = null;
        try {
            // The result type is DoubleResponse, which is shaped like the other single-value
            // envelopes.
            response = g.fromJson(jsonString, DoubleResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**************************************************实体对象集合 ******************************************************************/
    public static IntsResponse toIntsResponse(String jsonString) {
        IntsResponse response = null;
        try {
            response = g.fromJson(jsonString, IntsResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static StringsResponse toStringsResponse(String jsonString) {
        StringsResponse response = null;
        try {
            response = g.fromJson(jsonString, StringsResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**************************************************实体对象集合 ******************************************************************/
    public static MapResponse toMapResponse(String jsonString) {
        MapResponse response = null;
        try {
            // Nested JSON objects inside the map come back as Gson's own map type, and numbers
            // come back as doubles.
            response = g.fromJson(jsonString, MapResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static <T> ObjectResponse<T> toObjectResponse(String jsonString, Class<T> clazz) {
        ObjectResponse<T> response = null;
        try {
            // The type built here is ObjectResponse<clazz>, so obj is built as a clazz instance.
            // For example, passing User.class gives an ObjectResponse<User> whose getData()
            // returns a User.
            Type type = type(ObjectResponse.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static <T> ListResponse<T> toListResponse(String jsonString, Class<T> clazz) {
        ListResponse<T> response = null;
        try {
            // The type built here is ListResponse<clazz>, so each element of the obj array is
            // built as clazz.
            Type type = type(ListResponse.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static <T> ListPagerResponse<T> toListPagerResponse(String jsonString, Class<T> clazz) {
        ListPagerResponse<T> response = null;
        try {
            // The type built here is ListPagerResponse<clazz>, so the ListPager's T is clazz.
            Type type = type(ListPagerResponse.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**************************************************列表**********************************************************************/
    public static <T> List<T> toSimpleListResponse(String jsonString, Class<T> clazz) {
        // The input is a bare top-level JSON array, not an envelope. Null comes back on failure,
        // not an empty list.
        List<T> response = null;
        try {
            Type type = type(List.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }


    /**
     * Builds a minimal ParameterizedType that describes raw<args…> for Gson. Each caller here
     * passes exactly one argument. The owner is null because every raw type used is a top-level
     * class.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * 以下为解析socket请求返回报文
     */
    public static BaseSocketResponse toBaseSocketResponse(String jsonString) {
        // Socket messages use BaseSocketResponse rather than BaseResponse.
        BaseSocketResponse response = null;
        try {
            response = g.fromJson(jsonString, BaseSocketResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static <T> ObjectSokcetResponse<T> toObjectSocketResponse(String jsonString, Class<T> clazz) {
        ObjectSokcetResponse<T> response = null;
        try {
            // ObjectSokcetResponse<clazz> lets Gson build the socket payload as clazz.
            Type type = type(ObjectSokcetResponse.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    public static <T> ListSocketResponse<T> toListSocketResponse(String jsonString, Class<T> clazz) {
        ListSocketResponse<T> response = null;
        try {
            // ListSocketResponse<clazz> lets Gson build each socket list element as clazz.
            Type type = type(ListSocketResponse.class, clazz);
            response = g.fromJson(jsonString, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }
}
