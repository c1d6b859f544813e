/*
 * Parses tab-separated text, line by line, into a sequence of callbacks that subclasses override.
 * Row 0 holds a numeric status, row 1 a record count, row 2 the column names, and every later
 * non-blank row holds one value per column. parse calls the hooks in order: startDocument,
 * foundStatus, foundDataCount, the column-line hooks, then for each value row startValueLine,
 * foundValueWithColumn for each cell and endValueLine, and finally endDocument. On any error it
 * calls parseErrorOccurred and returns without endDocument. cancel stops the loop at the next row
 * or cell check.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.local.Constants;

public class TsvParser {

    /**
     * Status codes read from the first row; getIntValue and fromIntValue map the enum values to
     * and from their int codes.
     */
    public enum TaldevoTsvParserStatus {
        TaldevoTsvParserStatusSuccess, // 処理成功
        TaldevoTsvParserStatusSuccessUpdate, // 処理成功でかつ実際の表のレコードがない場合
        TaldevoTsvParserStatusParameterErrorRequired, // 必須エラー
        TaldevoTsvParserStatusParameterErrorDigit, // 数値チェックエラー
        TaldevoTsvParserStatusParameterErrorRange, // 範囲エラー
        TaldevoTsvParserStatusParameterErrorModel, // 車種エラー
        TaldevoTsvParserStatusParameterErrorAPI, // 内部エラー
        TaldevoTsvParserStatusReserveError, // 将来用
        TaldevoTsvParserStatusDBError, // DBエラー
        TaldevoTsvParserStatusFatalError, // 致命的エラー
        TaldevoTsvParserStatusEmpty // 検索結果なし
        ;

        /**
         * These must stay compile-time int constants because fromIntValue uses them as switch
         * labels.
         */
        public static final int INT_TaldevoTsvParserStatusSuccess = 0; // 処理成功
        public static final int INT_TaldevoTsvParserStatusSuccessUpdate = 1; // 処理成功でかつ実際の表のレコードがない場合
        public static final int INT_TaldevoTsvParserStatusParameterErrorRequired = 2; // 必須エラー
        public static final int INT_TaldevoTsvParserStatusParameterErrorDigit = 3; // 数値チェックエラー
        public static final int INT_TaldevoTsvParserStatusParameterErrorRange = 4; // 範囲エラー
        public static final int INT_TaldevoTsvParserStatusParameterErrorModel = 5; // 車種エラー
        public static final int INT_TaldevoTsvParserStatusParameterErrorAPI = 6; // 内部エラー
        public static final int INT_TaldevoTsvParserStatusReserveError = 7; // 将来用
        public static final int INT_TaldevoTsvParserStatusDBError = 8; // DBエラー
        public static final int INT_TaldevoTsvParserStatusFatalError = 9; // 致命的エラー
        public static final int INT_TaldevoTsvParserStatusEmpty = 10; // 検索結果なし

        public int getIntValue() {
            switch (this) {
                case TaldevoTsvParserStatusSuccess:
                    return INT_TaldevoTsvParserStatusSuccess;
                case TaldevoTsvParserStatusSuccessUpdate:
                    return INT_TaldevoTsvParserStatusSuccessUpdate;
                case TaldevoTsvParserStatusParameterErrorRequired:
                    return INT_TaldevoTsvParserStatusParameterErrorRequired;
                case TaldevoTsvParserStatusParameterErrorDigit:
                    return INT_TaldevoTsvParserStatusParameterErrorDigit;
                case TaldevoTsvParserStatusParameterErrorRange:
                    return INT_TaldevoTsvParserStatusParameterErrorRange;
                case TaldevoTsvParserStatusParameterErrorModel:
                    return INT_TaldevoTsvParserStatusParameterErrorModel;
                case TaldevoTsvParserStatusParameterErrorAPI:
                    return INT_TaldevoTsvParserStatusParameterErrorAPI;
                case TaldevoTsvParserStatusReserveError:
                    return INT_TaldevoTsvParserStatusReserveError;
                case TaldevoTsvParserStatusDBError:
                    return INT_TaldevoTsvParserStatusDBError;
                case TaldevoTsvParserStatusFatalError:
                    return INT_TaldevoTsvParserStatusFatalError;
                case TaldevoTsvParserStatusEmpty:
                    return INT_TaldevoTsvParserStatusEmpty;
            }
            // Reached only if an enum value is added without its own case above.
            return -1;
        }

        public static TaldevoTsvParserStatus fromIntValue(int value) {
            switch (value) {
                case INT_TaldevoTsvParserStatusSuccess:
                    return TaldevoTsvParserStatusSuccess;
                case INT_TaldevoTsvParserStatusSuccessUpdate:
                    return TaldevoTsvParserStatusSuccessUpdate;
                case INT_TaldevoTsvParserStatusParameterErrorRequired:
                    return TaldevoTsvParserStatusParameterErrorRequired;
                case INT_TaldevoTsvParserStatusParameterErrorDigit:
                    return TaldevoTsvParserStatusParameterErrorDigit;
                case INT_TaldevoTsvParserStatusParameterErrorRange:
                    return TaldevoTsvParserStatusParameterErrorRange;
                case INT_TaldevoTsvParserStatusParameterErrorModel:
                    return TaldevoTsvParserStatusParameterErrorModel;
                case INT_TaldevoTsvParserStatusParameterErrorAPI:
                    return TaldevoTsvParserStatusParameterErrorAPI;
                case INT_TaldevoTsvParserStatusReserveError:
                    return TaldevoTsvParserStatusReserveError;
                case INT_TaldevoTsvParserStatusDBError:
                    return TaldevoTsvParserStatusDBError;
                case INT_TaldevoTsvParserStatusFatalError:
                    return TaldevoTsvParserStatusFatalError;
                case INT_TaldevoTsvParserStatusEmpty:
                    return TaldevoTsvParserStatusEmpty;
            }
            // Any unknown code maps to FatalError; for example 42 becomes FatalError, and parse
            // then reports a TSV error.
            return TaldevoTsvParserStatusFatalError;
        }
    }

    private static final String COL_SEPARATE_STRING = "\t";

    /**
     * Rows are split on line feed alone, so any carriage return stays part of the row text.
     */
    private static final String ROW_SEPARATE_STRING = "\n";

    /**
     * Checked before each row and each cell; nothing in this class sets it back to true after
     * cancel.
     */
    protected boolean enable = true;

    /**
     * Changed only through setErrorMessage; parse itself never fills it.
     */
    protected String errorMessage = null;

    protected TaldevoTsvParserStatus status;

    /**
     * Stored as given; parse does not compare it with the number of value rows.
     */
    protected int dataCount;

    public void parse(String src) {
        // Empty input is reported before startDocument, so any state a subclass creates there
        // stays unset.
        if (src == null || src.length() <= 0) {
            parseErrorOccurred(TaldevoTsvParserStatus.TaldevoTsvParserStatusFatalError,
                    Constants.STR_MSG_API_DATA_EMPTY);
            return;
        }

        // split drops trailing empty strings, so input made only of line feeds gives an empty
        // array and takes the branch below.
        String[] rows = src.split(ROW_SEPARATE_STRING);
        if (rows == null || rows.length == 0) {
            parseErrorOccurred(TaldevoTsvParserStatus.TaldevoTsvParserStatusFatalError,
                    Constants.STR_MSG_API_DATA_EMPTY);
            return;
        }

        startDocument();
        String[] columns = null;
        int index = 0;
        for (String row : rows) {
            if (!enable)
                return;

            // A non-numeric status row throws NumberFormatException out of parse, because nothing
            // here catches it.
            if (index == 0) {
                String statusCodeStr = row;
                TaldevoTsvParserStatus statusCode = TaldevoTsvParserStatus
                        .fromIntValue(Integer.parseInt(statusCodeStr));
                foundStatus(statusCode);
                // Only codes 0 and 1 go on; every other status, including Empty (10), ends the
                // parse with a TSV error after foundStatus has already recorded it.
                switch (statusCode) {
                    case TaldevoTsvParserStatusSuccess:
                    case TaldevoTsvParserStatusSuccessUpdate:
                        // do nothing.
                        break;
                    default:
                        parseErrorOccurred(
                                TaldevoTsvParserStatus.TaldevoTsvParserStatusFatalError,
                                Constants.STR_MSG_API_TSV_ERROR);
                        return;
                }

            } else if (index == 1) {
                String countStr = row;
                // The count row must also parse as an int, or NumberFormatException is thrown.
                foundDataCount(Integer.parseInt(countStr));

            } else if (index == 2) {
                startColumnLine();

                // No limit is given here, so trailing empty column names are dropped; a header
                // "a\tb\t" gives 2 names, and a value row "1\t2\t" then fails the length check.
                columns = row.split(COL_SEPARATE_STRING);

                int columnIndex = 0;
                for (String column : columns) {
                    if (!enable)
                        return;

                    foundColumnName(column, columnIndex);
                    columnIndex++;
                }

                endColumnLine();

            } else {
                // Blank value rows call no hook, and continue also skips index++, so the lineIndex
                // passed on counts only non-blank rows.
                if ("".equals(row))
                    continue;

                startValueLine(index);

                // A limit of -1 keeps trailing empty cells, so "x\t" gives two values, the second
                // one empty.
                String[] ret = row.split(COL_SEPARATE_STRING, -1);

                // Each value row must have exactly as many cells as the header; on a mismatch
                // parse stops without endValueLine or endDocument.
                if (columns.length != ret.length) {
                    parseErrorOccurred(
                            TaldevoTsvParserStatus.TaldevoTsvParserStatusFatalError,
                            Constants.STR_MSG_API_TSV_ILLEGAL_DATA_ERROR);
                    return;

                } else {
                    int columnIndex = 0;
                    for (String value : ret) {
                        if (!enable)
                            return;
                        // Each cell is passed with the header name at the same position.
                        foundValueWithColumn(value, columnIndex, columns[columnIndex]);

                        columnIndex++;
                    }
                }

                endValueLine(index);
            }
            index++;
        }
        // Reached only when every row was handled with no error and no cancel.
        endDocument();
    }

    /**
     * Takes effect at the next row or cell check, so a hook can call it to stop parsing early.
     */
    public void cancel() {
        enable = false;
    }

    protected void startColumnLine() {
    }

    protected void foundColumnName(String column, int columnIndex) {
    }

    protected void endColumnLine() {
    }


    // 行開始
    protected void startValueLine(int lineIndex) {
    }

    protected void foundValueWithColumn(String value, int columnIndex, String columnName) {
    }

    // 行終了
    protected void endValueLine(int lineIndex) {
    }

    protected void startDocument() {
    }

    protected void endDocument() {
    }

    /**
     * The base version does nothing, so a subclass must override it to learn why parse stopped.
     */
    protected void parseErrorOccurred(TaldevoTsvParserStatus status, String errorInfo) {
    }


    /**
     * An override should call super, or getStatus will not reflect the status row.
     */
    protected void foundStatus(TaldevoTsvParserStatus status) {
        this.status = status;
    }

    protected void foundDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public TaldevoTsvParserStatus getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Parsing through Double truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. Values
     * out of range saturate, so "1e10" gives 2147483647. Blank text gives null, and non-numeric
     * text throws NumberFormatException.
     */
    public Integer getIntValue(String value)
    {
        if (value == null || value.trim().length() <= 0)
        {
            return null;
        }

        Double dValue = new Double(value);
        return new Integer(dValue.intValue());
    }

    /**
     * Trims before the blank check, so text of only whitespace gives null; anything else must
     * parse as a double or NumberFormatException is thrown.
     */
    public Double getDoubleValue(String value)
    {
        if (value == null)
        {
            return null;
        }

        value = value.trim();

        if (value.length() <= 0)
        {
            return null;
        }

        return new Double(value);
    }
}
