/*
 * Checks digest output against fixed expected hex strings. One MessageDigest object gets the
 * string data once, and each call switches the algorithm type before reading the hex result. The
 * same object is then pointed at a file named in a JSON resource, and its MD5 and SHA1 file
 * digests are compared with values read from that resource. The file part therefore depends on the
 * local resource content.
 */
package cn.lanrolin.util.test.module.crypto;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.crypto.messageDigest.MessageDigest;
import cn.lanrolin.util.domain.crypto.messageDigest.MessageDigestType;
import cn.lanrolin.util.domain.query.resource.QueryResource;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.Assert;

public class MessageDigestTestCaseFlow implements BusinessFlow {

    @Override
    public String name(){
        return "散列算法测试用例";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String data = "hello,world!";
        // The data is set once here and reused, so each later check changes only the digest type
        // before reading the result.
        MessageDigest messageDigest = MessageDigest.newMessageDigest().data(data);
        String md5DigestMessage = messageDigest.messageDigestType(MessageDigestType.MD5).getHexString();
        // The expected values are lowercase hex literals, so getHexString must produce lowercase
        // output of exactly this length for equality to hold.
        Assert.assertEquals("c0e84e870874dd37ed0d164c7986f03a", md5DigestMessage);
        String sha1DigestMessage = messageDigest.messageDigestType(MessageDigestType.SHA1).getHexString();
        Assert.assertEquals("4518135c05e0706c0a34168996517bb3f28d94b5", sha1DigestMessage);
        String sha256DigestMessage = messageDigest.messageDigestType(MessageDigestType.SHA256).getHexString();
        Assert.assertEquals("ec1e0bd875226943ad0e8877bdba4ca449c4cb8591a5363921c9f1ee20084c34", sha256DigestMessage);
        String sha512DigestMessage = messageDigest.messageDigestType(MessageDigestType.SHA512).getHexString();
        Assert.assertEquals("fa9edcfdaab7a4165f8d2593f04077d46aca957493e7e181ca479582d519a299d967305294d5d46fb5e0158240441b94cd96510c2311bdc86870e5ebf3efe60c", sha512DigestMessage);

        // 资源查询
        JSONObject config = QueryResource.newQuery("文件MD5值校验","module/messageDigest/文件MD5值校验.ignore.json")
                .execute()
                .getAsJSONObject();
        // The path and both expected digests come from the JSON resource, not from code. A wrong
        // path or stale values there fail these checks.
        String filePath = config.getString("文件路径");
        String MD5 = config.getString("MD5");
        String SHA1 = config.getString("SHA1");
        File file = new File(filePath);
        // The file is set on the same object that still holds the string data; getFileHexString is
        // the call that digests the file.
        messageDigest.file(file);
        Assert.assertEquals(MD5,messageDigest.messageDigestType(MessageDigestType.MD5).getFileHexString());
        Assert.assertEquals(SHA1,messageDigest.messageDigestType(MessageDigestType.SHA1).getFileHexString());
    }
}
