/*
 * Holds the user-visible strings shared across the UI as static fields and picks Chinese or
 * English text once, in a static initializer. The choice depends on the default locale's language
 * at the moment the class is first used. Both branches assign every field, so no field is left
 * null. The fields are not final and are filled only once, so a later locale change is not
 * reflected and any code can overwrite them.
 */
package com.dorrobex.ui.refresh;

import java.util.Locale;

public final class LocaleStrings {
		
	public static String back;
	public static String ok;
	public static String cancel;
	public static String alert;
	public static String prompt;
	public static String confirm;
	public static String ignore;
	public static String deny;
	public static String grant;
	public static String continueText;
	public static String exit;
	public static String message;
	public static String pleaseWait;
	public static String ellipsis;
	public static String exitConfirmMessage;
	public static String exitTitle;
	
	public static String errorTitle;
	public static String appBrokenMessage;
	public static String configMissingMessage;
	public static String rootBlockedMessage;
	public static String signatureTampered;
	public static String configParseFailed;
	
	public static String loading;
	public static String needText;
	public static String permissionsText;

	public static String certificateWarning;
	public static String checkingTrusted;
	
	public static String limitedMessage;
	public static String pullHint;
	public static String releaseHint;
	public static String refreshing;
	public static String lastUpdate;

	public static String chooseMailApp;
	public static String downloadAttachment;
	public static String downloadFailed;
	public static String noAppFound;
	public static String selectDate;
	public static String selectTime;
	
	public static String newMessage;
	
	static {
		// The JVM runs this block once, when the class is first accessed, so the locale is read
		// only at that point.
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage().toLowerCase();
		// A prefix test accepts any language code that begins with "zh", and every other language
		// falls back to English.
		if(lang.startsWith("zh")){
			back = "返回";
			ok = "确定";
			cancel = "取消";
			alert = "提醒";
			prompt = "提示";
			confirm = "确认";
			ignore = "忽略";
			deny = "拒绝";
			grant = "允许";
			continueText = "继续";
			exit = "退出";
			message = "消息";
			pleaseWait = "请稍候";
			ellipsis = "...";
			
			exitConfirmMessage = "确定要退出程序吗？";
			exitTitle = "退出提示";
			
			errorTitle = "错误提示";
			appBrokenMessage = "缺少必须的资源!";
			configMissingMessage = "应用config文件损坏或不存在!";
			rootBlockedMessage = "Root设备不允许使用本应用!";
			
			loading = "加载中";
			// needText and permissionsText are phrase fragments rather than full sentences, and
			// the English versions have no surrounding spaces, so any text joined to them must add
			// its own spacing.
			needText = "需要获取您的";
			permissionsText = "使用权限，请允许";

			certificateWarning = "该网站的安全证书有问题。";
			checkingTrusted = "正在安全认证";
			
			limitedMessage = "您的应用被限制运行";
			// pullHint, releaseHint, refreshing and lastUpdate supply the text for the
			// pull-to-refresh header in RefreshView.
			pullHint = "下拉可以刷新...";
			releaseHint = "松开可以刷新...";
			refreshing = "刷新中";
			lastUpdate = "最后更新";
			
			chooseMailApp = "选择发送邮件程序";
			downloadAttachment = "下载附件";
			downloadFailed = "下载失败";
			noAppFound = "未找到可执行的应用";
			selectDate = "请选择日期";
			selectTime = "请选择时间";
			newMessage = "新的提醒";
			signatureTampered = "应用签名被篡改";
			configParseFailed = "无法解析config文件";
		} else {
			back = "Back";
			ok = "Ok";
			cancel = "Cancel";
			alert = "Alert";
			prompt = "Prompt";
			confirm = "Confirm";
			ignore = "Ignore";
			deny = "Deny";
			grant = "Grant";
			continueText = "Continue";
			exit = "Exit";
			message = "Message";
			pleaseWait = "Please wait";
			ellipsis = "...";
			
			exitConfirmMessage = "Exit Application?";
			exitTitle = "Exit Prompt";
			
			errorTitle = "Error";
			appBrokenMessage = "Application Broken!";
			configMissingMessage = "Config File Was Missing!";
			rootBlockedMessage = "Do Not Allow Jailbreak Device!";

			loading = "Loading";
			needText = "need";
			permissionsText = "permissions";

			certificateWarning = "There are problems with the security certificate for this site.";
			checkingTrusted = "Checking Trusted";
			
			limitedMessage = "This application be limited";
			pullHint = "Pull to refresh...";
			releaseHint = "Release to refresh...";
			lastUpdate = "Last update";
			refreshing = "Refreshing";
			
			chooseMailApp = "Choose application";
			downloadAttachment = "Download attachment";
			downloadFailed = "Download failed";
			noAppFound = "Not find any application";
			selectDate = "Please select a date";
			selectTime = "Please select a time";
			newMessage = "A new message";
			signatureTampered = "The apk signature was tampered with";
			configParseFailed = "Parser config.xml failed";		}
	}
	
}
