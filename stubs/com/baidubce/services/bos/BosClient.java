// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.BosObject;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.InitiateMultipartUploadRequest;
import com.baidubce.services.bos.model.InitiateMultipartUploadResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.services.bos.model.UploadPartResponse;
import com.baidubce.util.BLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 对象存储客户端，对象存在本地目录：系统属性 cloudapp.bos.dir，未设置时为 java.io.tmpdir/bos。
 * 对象文件在 &lt;目录&gt;/&lt;bucket&gt;/&lt;key&gt;；未完成的分块上传在 &lt;目录&gt;/.multipart/&lt;uploadId&gt;/。
 * ETag 为内容的 MD5（十六进制）。
 */
public class BosClient {

    private static final int BUFFER_SIZE = 8192;

    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public InitiateMultipartUploadResponse initiateMultipartUpload(InitiateMultipartUploadRequest request) {
        objectFile(request.getBucketName(), request.getKey());
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        File dir = uploadDir(uploadId);
        if (!dir.mkdirs()) {
            throw new BceClientException("cannot create " + dir);
        }
        try {
            JSONObject info = new JSONObject();
            info.put("bucket", request.getBucketName());
            info.put("key", request.getKey());
            info.put("contentType", request.getObjectMetadata().getContentType());
            writeText(new File(dir, "upload.json"), info.toString());
        } catch (JSONException | IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
        BLog.d("initiateMultipartUpload " + request.getBucketName() + "/" + request.getKey() + " uploadId=" + uploadId);
        return new InitiateMultipartUploadResponse(uploadId);
    }

    /** 写一个分块，边写边报告进度；上传已被放弃时抛 NoSuchUpload */
    public UploadPartResponse uploadPart(UploadPartRequest request) {
        File dir = existingUploadDir(request.getUploadId());
        File part = new File(dir, "part-" + request.getPartNumber());
        long size = request.getPartSize();
        BosProgressCallback<UploadPartRequest> progress = request.getProgressCallback();
        MessageDigest md5 = md5();
        try (InputStream in = request.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            long written = 0;
            while (written < size) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, size - written));
                if (n < 0) break;
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                written += n;
                if (progress != null) {
                    progress.onProgress(request, written, size);
                }
            }
        } catch (IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
        existingUploadDir(request.getUploadId());
        String eTag = hex(md5.digest());
        BLog.d("uploadPart " + request.getUploadId() + " #" + request.getPartNumber() + " eTag=" + eTag);
        return new UploadPartResponse(new PartETag(request.getPartNumber(), eTag));
    }

    /** 按 partETags 的顺序把分块拼成对象，分块缺失或 ETag 不符时抛 InvalidPart */
    public CompleteMultipartUploadResponse completeMultipartUpload(CompleteMultipartUploadRequest request) throws JSONException {
        File dir = existingUploadDir(request.getUploadId());
        JSONObject info;
        try {
            info = new JSONObject(readText(new File(dir, "upload.json")));
        } catch (IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
        if (!info.getString("bucket").equals(request.getBucketName()) || !info.getString("key").equals(request.getKey())) {
            throw new BceServiceException("InvalidRequest", "bucket/key do not match the upload");
        }
        File target = objectFile(request.getBucketName(), request.getKey());
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new BceClientException("cannot create " + parent);
        }
        File temp = new File(dir, "object.tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            for (PartETag partETag : request.getPartETags()) {
                File part = new File(dir, "part-" + partETag.getPartNumber());
                if (!part.isFile() || !hex(copy(part, out)).equals(partETag.getETag())) {
                    throw new BceServiceException("InvalidPart", "part " + partETag.getPartNumber() + " is missing or its ETag does not match");
                }
            }
        } catch (IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new BceClientException("cannot write " + target);
        }
        deleteTree(dir);
        BLog.d("completeMultipartUpload " + request.getBucketName() + "/" + request.getKey());
        return new CompleteMultipartUploadResponse(target.toURI().toString(), request.getKey());
    }

    public void abortMultipartUpload(AbortMultipartUploadRequest request) {
        deleteTree(existingUploadDir(request.getUploadId()));
        BLog.d("abortMultipartUpload " + request.getUploadId());
    }

    public BosObject getObject(String bucketName, String key) {
        File file = objectFile(bucketName, key);
        if (!file.isFile()) {
            throw new BceServiceException("NoSuchKey", "The specified key does not exist.");
        }
        try {
            String eTag;
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest md5 = md5();
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md5.update(buffer, 0, n);
                }
                eTag = hex(md5.digest());
            }
            BLog.d("getObject " + bucketName + "/" + key);
            return new BosObject(new ObjectMetadata(file.length(), eTag), new BosObjectInputStream(new FileInputStream(file)));
        } catch (IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
    }

    private static File root() {
        String dir = System.getProperty("cloudapp.bos.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getProperty("java.io.tmpdir") + File.separator + "bos";
        }
        return new File(dir);
    }

    // bucket/key 不许跳出存储目录
    private static File objectFile(String bucketName, String key) {
        if (bucketName == null || bucketName.isEmpty() || key == null || key.isEmpty()) {
            throw new BceClientException("bucket and key are required");
        }
        for (String segment : (bucketName + "/" + key).split("/")) {
            if (segment.equals("..") || segment.equals(".multipart")) {
                throw new BceClientException("invalid bucket/key: " + bucketName + "/" + key);
            }
        }
        return new File(new File(root(), bucketName), key);
    }

    private static File uploadDir(String uploadId) {
        return new File(new File(root(), ".multipart"), uploadId);
    }

    private static File existingUploadDir(String uploadId) {
        File dir = uploadId == null || !uploadId.matches("[0-9a-f]+") ? null : uploadDir(uploadId);
        if (dir == null || !dir.isDirectory()) {
            throw new BceServiceException("NoSuchUpload", "The specified multipart upload does not exist.");
        }
        return dir;
    }

    // 复制文件内容，返回其 MD5
    private static byte[] copy(File file, OutputStream out) throws IOException {
        MessageDigest md5 = md5();
        try (InputStream in = new DigestInputStream(new FileInputStream(file), md5)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return md5.digest();
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readText(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
