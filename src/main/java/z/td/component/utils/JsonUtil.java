/*
 * Wraps Gson, fastjson and org.json so that parsing and serializing never throw to the caller:
 * each failure is logged through LogUtil and replaced by a fallback. The plain parse methods fall
 * back to a fresh instance from the no-argument constructor, the CanNull variants and the
 * JSONObject and JSONArray parsers return null, parseArray with a class returns an empty list, and
 * the serializers return an empty string.
 */
package z.td.component.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * <p><b>JSON工具类</b></p>
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * If parsing throws, tClass.newInstance() needs an accessible no-argument constructor; when
     * that also fails the result is null.
     */
    public static <Bean> Bean parseObjectGson(String json, Class<Bean> tClass) {
        Bean bean;
        try {
            bean = new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            try {
                bean = tClass.newInstance();
            } catch (Exception e1) {
                LogUtil.$_sys(e1.toString());
                bean = null;
            }
        }
        return bean;
    }

    public static <Bean> Bean parseObjectGsonCanNull(String json, Class<Bean> tClass) {
        Bean bean;
        try {
            bean = new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            bean = null;
        }
        return bean;
    }

    public static String toJSONStringGson(Object object) {
        String json;
        try {
            json = new Gson().toJson(object);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            json = "";
        }
        return json;
    }

    /**
     * json must be non-null, since startsWith runs before the try. Input beginning with // is
     * replaced by the literal text error before parsing.
     */
    public static <Bean> Bean parseObject(String json, Class<Bean> tClass) {
        Bean bean;
        if (json.startsWith("//")) {
            json = "error";
        }
        try {
            bean = JSON.parseObject(json, tClass);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            try {
                bean = tClass.newInstance();
            } catch (Exception e1) {
                LogUtil.$_sys(e1.toString());
                bean = null;
            }
        }
        return bean;
    }

    /**
     * Input beginning with // returns null without parsing; json must be non-null for that check.
     */
    public static <Bean> Bean parseObjectCanNull(String json, Class<Bean> tClass) {
        Bean bean = null;
        if (json.startsWith("//")) {
            json = null;
        }
        if (null != json) {
            try {
                bean = JSON.parseObject(json, tClass);
            } catch (Exception e) {
                LogUtil.$_sys(e.toString());
                bean = null;
            }
        }
        return bean;
    }

    /**
     * Same // rule as parseObjectCanNull, returning a fastjson JSONObject or null.
     */
    public static JSONObject parseObject(String json) {
        JSONObject jsonObject = null;
        if (json.startsWith("//")) {
            json = null;
        }
        if (null != json) {
            try {
                jsonObject = JSON.parseObject(json);
            } catch (Exception e) {
                LogUtil.$_sys(e.toString());
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    public static String toJSONString(Object object) {
        String json;
        try {
            json = JSON.toJSONString(object);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            json = "";
        }
        return json;
    }

    public static <Bean> List<Bean> parseArray(String json, Class<Bean> tClass) {
        List<Bean> beanList;
        try {
            beanList = JSON.parseArray(json, tClass);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            try {
                beanList = new ArrayList<>();
            } catch (Exception e1) {
                LogUtil.$_sys(e1.toString());
                beanList = null;
            }
        }
        return beanList;
    }

    /**
     * Uses org.json rather than fastjson, so the result is an org.json JSONArray; invalid input
     * gives null.
     */
    public static JSONArray parseArray(String arrayJSON) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(arrayJSON);
        } catch (Exception e) {
            LogUtil.$_sys(e.toString());
            jsonArray = null;
        }
        return jsonArray;
    }
}
