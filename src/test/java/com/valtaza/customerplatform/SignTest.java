/*
 * Signing flows started by bridge calls from H5 pages: a request's documents, the family agreement
 * and face certification. onPage logs in, launches and opens an H5 path with the token; js() then
 * makes the page call a bridge method, and the tests walk the native document screens, the
 * handwriting pad and the result screens, checking loaded URLs and the fake server's contracts.
 * sign() waits 1100 ms before tapping commit because repeated taps within a second count once, and
 * the request helpers must run in order, opening R001 before reading it.
 */
package com.valtaza.customerplatform;


import com.valtaza.customerplatform.activity.contract.ContractSignActivity;
import com.valtaza.customerplatform.activity.contract.ContractSignResultActivity;
import com.valtaza.customerplatform.activity.contract.HandSignActivity;
import com.valtaza.customerplatform.activity.contract.HomeContractSignActivity;
import com.valtaza.customerplatform.activity.contract.HomeContractSignResultActivity;
import com.valtaza.customerplatform.activity.pub.BaiduFaceWebViewActivity;
import com.valtaza.customerplatform.activity.pub.LargeImageActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing a request's documents, the family agreement and face certification, each from its bridge call. */
@Config(qualifiers = "h900dp") // a tall phone: every document and material in sight
public class SignTest extends PageTest {

    /** A logged-in customer on the H5 page that calls the bridge. */
    void onPage(String path) throws Exception {
        // Log-in, launch and opening the page must run in this order; the page URL carries the
        // token log-in stored.
        login();
        launch(3000);
        open(path);
    }

    String sign() throws Exception {
        return play("wait 1100", "tap tv_commit", "wait 1500"); // taps within a second count once
    }

    /** Opens R001's documents from the bridge (the first one is read as it shows). */
    void openR001() throws Exception {
        // The bridge call passes the request number, answer id and an empty "from".
        js("jumpContractSignPage", "{\"reqSeq\":\"R001\",\"custAnswerId\":\"A1\",\"from\":\"\"}");
        // Gives the document screen time to start and load its first document.
        host.waitFor(1000);
        // The first document, tax, is loaded as the screen opens.
        assertTrue(url(), host.top() instanceof ContractSignActivity && url().endsWith("reqSeq=R001&doc=tax"));
    }

    /** Reads the other documents and materials, then asks for the next step. */
    void readR001() throws Exception {
        play("tap 协议详情", "wait 800");
        // The agreement tab loads the contract document.
        assertTrue(url(), url().endsWith("reqSeq=R001&doc=contract"));
        play("tap 其他资料", "tap 未查看", "wait 500");
        // A PDF material opens in the page screen through showPdf with the file URL unencoded.
        assertTrue(url(), host.top() instanceof PubWebViewActivity && url().contains("/showPdf?url=" + BASE + "/files/doc/guide.pdf&from=fromH5"));
        play("back", "wait 600");
        play("tap 未查看", "wait 500");
        // A picture material opens the large-image screen instead.
        assertTrue(host.top() instanceof LargeImageActivity);
        play("tap iv_large", "wait 600", "tap tv_next");
    }

    @Test
    public void signDocumentsOfARequest() throws Exception {
        onPage("contract-sign");
        openR001();
        // At this point tv_num reads 3.
        assertTrue(play("tap tv_next").contains("[tv_num] 3"));
        play("tap tv_left", "wait 600");
        readR001();
        // Asking for the next step before ticking the agreement only toasts.
        assertTrue(play("wait 600", "tap tv_right").contains("toast: 请勾选协议"));
        play("tap cb_agree", "wait 600", "tap tv_right");
        assertTrue(host.top() instanceof HandSignActivity);
        sign();
        assertTrue(host.top() instanceof HandSignActivity);
        // Signing an empty pad keeps the pad open and shows the app's own toast.
        assertEquals("请手写签名", viewToast());
        play("draw hdv_draw");
        // Reset clears the drawing, so signing again must fail the same way.
        play("wait 1100", "tap tv_reset");
        // Clears toasts so the next check cannot see the first toast.
        org.robolectric.shadows.ShadowToast.reset();
        sign();
        assertEquals("请手写签名", viewToast());
        play("draw hdv_draw");
        String s = sign();
        assertTrue(s, host.top() instanceof ContractSignResultActivity && host.find("ll_success").isShown());
        assertTrue(s, s.contains("[tv_title] 安享固收1号") && s.contains("[tv_type] A类份额") && s.contains("[tv_amount_desc] 总投资金额")
                && s.matches("(?s).*\\[tv_amount\\] 1,?000,?000\\.00元.*"));
        // The signature reaches the server on the first contract.
        assertTrue(s, !server.db.getAsJsonArray("contracts").get(0).getAsJsonObject().get("_signature").getAsString().isEmpty());
    }

    @Test
    public void signingASignedRequestFails() throws Exception {
        onPage("contract-sign");
        // Marking the contract as already signed makes the later submission fail.
        server.db.getAsJsonArray("contracts").get(0).getAsJsonObject().addProperty("signed", true);
        openR001();
        readR001();
        play("tap cb_agree", "wait 600", "tap tv_right");
        play("draw hdv_draw");
        String s = sign();
        // Only the failure panel exists; the success panel is absent.
        assertTrue(s, host.top() instanceof ContractSignResultActivity && host.find("ll_fail").isShown() && host.find("ll_success") == null);
    }

    @Test
    public void signFamilyAgreement() throws Exception {
        onPage("family");
        js("jumpNativePage", "{\"pageName\":\"/familySignPage\",\"protNo\":\"F001\"}");
        host.waitFor(1000);
        // The native page name opens the family signing screen, whose document URL carries the
        // protNo.
        assertTrue(url(), host.top() instanceof HomeContractSignActivity && url().endsWith("/family-agreement?protNo=F001"));
        // Here tv_num reads 1.
        assertTrue(play("tap tv_next").contains("[tv_num] 1"));
        play("tap tv_left", "wait 600", "tap 风险测评附件", "wait 1100");
        // Unlike the request flow, this PDF's URL is URL-encoded inside showPdf.
        assertTrue(url(), url().endsWith("/showPdf?url=" + java.net.URLEncoder.encode(BASE + "/files/doc/risk-F001.pdf", "UTF-8") + "&from=fromH5"));
        play("tap tv_next", "tap cb_agree", "wait 600", "tap tv_right");
        sign();
        assertEquals("请手写签名", viewToast());
        play("draw hdv_draw");
        String s = sign();
        assertTrue(s, host.top() instanceof HomeContractSignResultActivity && host.find("ll_success").isShown());
    }

    @Test
    public void faceCertification() throws Exception {
        onPage("user-detail");
        js("jumpCertification");
        String s = play("permission allow", "wait 1000");
        // After camera permission is granted, the face page loads with its own token parameter.
        assertTrue(s, host.top() instanceof BaiduFaceWebViewActivity && url().startsWith("https://brain.baidu.com/face/print/?token=") && !s.contains("获取权限失败"));
        // the face page is another site's: its bridge calls get no log-in token
        js("getToken", "{\"callback\":\"onToken\"}");
        // getToken answers through a javascript: URL calling the named callback; it holds 99 and
        // never the log-in token.
        assertTrue(url(), url().startsWith("javascript:onToken(") && url().contains("99") && !url().contains(token));
        js("jumpNewWebPage", "{\"url\":\"https://other.example/y\"}");
        // New pages opened from the face page get only "_t", no token.
        assertTrue(url(), url().startsWith("https://other.example/y?_t=") && !url().contains(token));
        play("back");
        // A load of the success address sends the app back to the result page with type=success,
        // authFlag=true and the token.
        play("page https://authsuccess?x=1", "wait 1500");
        assertTrue(url(), host.top() instanceof PubWebViewActivity && url().startsWith(BASE + "/hy-zshy-h5/#/certificate-result?type=success&authFlag=true&token="));
        js("jumpCertification");
        play("wait 1000", "page https://authfail?x=1", "wait 1000");
        // A load of the fail address gives type=fail, with no authFlag.
        assertTrue(url(), host.top() instanceof PubWebViewActivity && url().startsWith(BASE + "/hy-zshy-h5/#/certificate-result?type=fail&token="));
    }
}
