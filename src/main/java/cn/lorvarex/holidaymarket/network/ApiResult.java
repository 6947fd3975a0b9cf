/*
 * Holds the outcome of one network call: a response body, a ResultCode and a message, which start
 * as empty strings and Unknown. isOk is true only for OK, so a caller must set the code after a
 * successful exchange.
 */
package cn.lorvarex.holidaymarket.network;

public class ApiResult {
    private String body = "";
    private ResultCode code = ResultCode.Unknown;
    private String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isOk() {
        return code == ResultCode.OK;
    }

    public ResultCode getCode() {
        return code;
    }

    public void setCode(ResultCode code) {
        this.code = code;
    }

    /**
     * Each constant carries a display label returned by getLabel; MultipartUploadTask uses the
     * ConnectError label as its error message.
     */
    public enum ResultCode {
        OK("正常"),
        InputError("入力参数错误"), NotLogin("用户未登录"),
        Unknown("未知错误"),NetworkDisabled("网络不可用"), ConnectException("网络连接异常"), ConnectError("网络连接错误"), URLInvalid("URL无效"),
        BusinessError("业务异常"),
        ResponseDataError("数据取得失败");

        ResultCode(String label) {
            this.label = label;
        }

        private String label;

        public String getLabel() {
            return label;
        }
    }
}
