package zp.cardreaderHCM.model;

// An 'N' frame: the two-character error code and its message (null for a code the library does not know).
public class NegativePacket {

    private final String errorCode;
    private final String errorMessage;
    private final String errorMessageKor;

    /**
     * For an unknown code both messages are null; errorCode keeps the two characters even then.
     */
    public NegativePacket(String errorCode, String errorMessage, String errorMessageKor) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorMessageKor = errorMessageKor;
    }

    public String getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public String getErrorMessageKor() { return errorMessageKor; }
}
