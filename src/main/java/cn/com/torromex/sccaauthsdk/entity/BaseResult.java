/*
 * Wraps a payload of type T with a boolean flag and a message, and moves it to and from JSON with
 * fastjson. parse reads the whole envelope first and then re-reads only the payload into the
 * requested class, while toJson writes the whole object back out. Instances can also be made
 * through the builder, where result defaults to false and the other two fields to null.
 */
package cn.com.torromex.sccaauthsdk.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    private T data;
    private boolean result;
    private String msg;

    public BaseResult(T data, boolean result, String msg) {
        this.data = data;
        this.result = result;
        this.msg = msg;
    }

    public static <T> BaseResultBuilder<T> builder() {
        return new BaseResultBuilder<>();
    }

    /**
     * The first fastjson pass knows only the raw class, so data comes back as a generic JSON value
     * rather than a T; the block below replaces it with a T.
     */
    public static <T> BaseResult<T> parse(String json, Class<T> t) {
        BaseResult baseResult = JSON.parseObject(json, BaseResult.class);
        // toString turns that value back into JSON text, and the second pass maps it onto t. A
        // missing data key leaves getData() null, so data stays null and the rest is kept.
        if (baseResult.getData() != null) {
            baseResult.setData(JSON.parseObject(baseResult.getData().toString(), t));
        }
        return baseResult;
    }

    public T getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * fastjson serializes through the getters, so the keys are data, result and msg; with its
     * default settings a null data or msg is left out of the text.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public String toString() {
        return "BaseResult(data=" + getData() + ", result=" + isResult() + ", msg=" + getMsg() + ")";
    }

    public static class BaseResultBuilder<T> {
        private T data;
        private String msg;
        private boolean result;

        /**
         * result is a primitive boolean, so a builder whose result() was never called builds an
         * object with result false.
         */
        public BaseResult<T> build() {
            return new BaseResult<>(this.data, this.result, this.msg);
        }

        public BaseResultBuilder<T> data(T data) {
            this.data = data;
            return this;
        }

        public BaseResultBuilder<T> msg(String msg) {
            this.msg = msg;
            return this;
        }

        public BaseResultBuilder<T> result(boolean result) {
            this.result = result;
            return this;
        }

        public String toString() {
            return "BaseResult.BaseResultBuilder(data=" + this.data + ", result=" + this.result + ", msg=" + this.msg + ")";
        }
    }
}
