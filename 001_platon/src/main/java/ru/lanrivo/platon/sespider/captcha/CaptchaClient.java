/*
 * Fetches a captcha image whose key is scraped from an HTML page, then posts the typed answer
 * under that key. fetchImage must run first, because it stores the key in the field that
 * sendAnswer reads, so one instance serves one captcha at a time.
 */
package ru.lanrivo.platon.sespider.captcha;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.methods.PostMethod;

import ru.lanrivo.platon.sespider.HttpSupport;

public final class CaptchaClient {
    /**
     * Captures the 32 word characters in the value of the hidden input named key.
     */
    private static final Pattern keyPattern = Pattern.compile("<input type=\"hidden\" name=\"key\" value=\"([\\d\\w]{32})\">");
    private String captchaKey;

    public final Image fetchImage(final String captchaContent) {
        final Matcher matcher = keyPattern.matcher(captchaContent);
        if (!matcher.find()) {
            return null;
        }
        captchaKey = matcher.group(1);
        try {
            return ImageIO.read(new URL("http://captcha.yandex.net/image?key=" + captchaKey));
        } catch (IOException e) {
            return null;
        }
    }

    public final boolean sendAnswer(final String captchaAnswer) throws IOException {
        final PostMethod post = new PostMethod("http://captcha.yandex.net/send.xml");
        post.addParameter("key", captchaKey);
        post.addParameter("retpath", captchaAnswer);
        try {
            // Only a 302 status counts as accepted; any other status gives false, and a failed
            // request throws after the connection is released.
            if (HttpSupport.execute(post) == 302) {
                return true;
            }
            return false;
        } finally {
            post.releaseConnection();
        }
    }
}
