/*
 * Builds a multipart/form-data body in memory. The constructor picks a random boundary, the
 * addPart methods append text or stream parts to one ByteArrayOutputStream, getContent returns the
 * bytes collected so far, and getMultipartContentType gives the header value naming the same
 * boundary. The first addPart writes the opening delimiter, and the stream addPart writes the
 * closing one, so text parts must be added before the stream part. probePart works apart from this
 * buffer: it writes one part straight to a given stream.
 */
package jp.ne.taldevo.framework.connect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import jp.ne.taldevo.framework.util.LogO;

/**
 * 標準のMultipartEntityは使わず、multipart/form-dataのボディを自前で組み立てる。
 * MultipartEntityのaddPartとwriteToのインターフェイスのうち、下記に必要なメソッドのみ実装する
 * 	addPart(String, String) : 						String型パラメータの内容を追加する。
 * 	addPart(String, String, InputStream, String) : 	InputStreamからデータを読み込み追加する。画像など。
 * 	getMultipartContentType() ->					multipartのContent-Typeを返す。
 */
public class CustomMultipartEntity {
    private static final char[] MULTIPART_CHARS = "ooooooooooooooooooookkkkkkkkkkkkkkkkkkaaaaaaaaaaaaaaa".toCharArray();

    // バイナリも文字列もこのOutputStreamに書き込む
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** 現在の境界ID */
    private String boundary;

    /** 最後の境界IDを登録したか */
    boolean isSetLast = false;
    /** 最初の境界IDを登録したか */
    boolean isSetFirst = false;


    public CustomMultipartEntity() {
        // 同時通信を考慮し、境界文字列はランダムに生成する
        StringBuffer buffer = new StringBuffer("-");
        Random r = new Random();
        for(int i=0; i < 30; i++) {
            buffer.append(MULTIPART_CHARS[r.nextInt(MULTIPART_CHARS.length)]);
        }
        boundary = buffer.toString();
    }

    /**
     * 最初の境界文字列。まだ書き込んでいない場合のみ書き込む
     */
    public void writeFirstBoundaryIfNeeds() {
        // Writes a Content-Type line naming the boundary, then the opening delimiter, into the
        // body, at most once per instance.
        if (! isSetFirst) {
            try {
                out.write(("Content-Type:multipart/form-data; boundary=" + boundary + "\r\n").getBytes());
                out.write(("--" + boundary + "\r\n").getBytes());
            } catch (IOException e) {
                LogO.e(LogO.exceptionToString(e));
            }
        }
        isSetFirst = true;
    }

    /**
     * 最後の境界文字列。まだ書き込んでいない場合のみ書き込む
     */
    public void writeLastBoundaryIfNeeds() {
        if (isSetLast) {
            return;
        }
        try {
            out.write(("\r\n--" + boundary + "--\r\n").getBytes());
        } catch (IOException e) {
            LogO.e(LogO.exceptionToString(e));
        }
        isSetLast = true;
    }

    public void addPart(String paramstr, String value) {
        writeFirstBoundaryIfNeeds();
        try {
            out.write(("Content-Disposition: form-data; name=\"" + paramstr + "\"\r\n\r\n").getBytes());
            // Text and headers are encoded with the platform default charset; each text part ends
            // with a delimiter that opens the next part.
            out.write((value).getBytes());
            out.write(("\r\n--" + boundary + "\r\n").getBytes());
        } catch (IOException e) {
            LogO.e(LogO.exceptionToString(e));
        }
    }

    public void addPart(String paramstr, String fileName, InputStream is, String ctype) {
        writeFirstBoundaryIfNeeds();
        try {
            String header = "Content-Disposition: form-data; name=\"" + paramstr + "\"; filename=\"" + fileName + "\"\r\n";
            header += "Content-Type: " + ctype + "\r\n\r\n";
            out.write(header.getBytes());

            byte[] buffer = new byte[4096];
            int l;
            // Copies the stream in 4096-byte chunks until read returns -1, then writes the closing
            // delimiter. The finally block closes the stream whether or not copying succeeded, so
            // the caller must not reuse it.
            while ((l = is.read(buffer)) != -1) {
                out.write(buffer, 0, l);
            }
            writeLastBoundaryIfNeeds();
            out.flush();
        } catch (IOException e) {
            LogO.e(LogO.exceptionToString(e));
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogO.e(LogO.exceptionToString(e));
            }
        }

    }

    /**
     * paramstr = vf-file
     * @param fileName
     * @param dataBody
     * @param dos
     * @throws Exception
     */
    public void probePart(String fileName, byte[] dataBody, DataOutputStream dos) throws Exception {
        String contentDisposition = "Content-Disposition: form-data; name=\"vf-file\"; filename=\"" + fileName + "\"\r\n";
        String contentType = "Content-Transfer-Encoding: binary\r\nContent-Type: application/octet-stream\r\n\r\n";
        // Uses the literal boundary "Boundary", not the boundary field, so the Content-Type the
        // caller sends must name "Boundary".
        dos.writeBytes("--Boundary\r\n");
        dos.writeBytes(contentDisposition);
        dos.writeBytes(contentType);
        dos.write(dataBody);
        dos.writeBytes("\r\n--Boundary--\r\n");
    }

    public byte[] getContent() throws IOException, UnsupportedOperationException {
            // Returns a copy of everything written so far; call it after the last part so the
            // closing delimiter is included.
            return out.toByteArray();
    }

    public String getMultipartContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }


    public String getBoundary() {
        return boundary;
    }
}
