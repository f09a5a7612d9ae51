/*
 * Singleton that reports the SDK's channel type, parsed on each call from the business name in the
 * current login config, and tests it against the hot-chat and PaoPao types.
 */
package app.im.runtime;

import app.im.business.ChannelType;

import com.iqiyi.hcim.core.im.ImSdk;

public final class AppTypeHelper {
	private AppTypeHelper() {
	}

	public static AppTypeHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public ChannelType getChatMode() {
		return ChannelType.fromString(ImSdk.INSTANCE.getConfig().getBusiness());
	}

	public boolean isHotChat() {
		return ChannelType.HOTCHAT.equals(getChatMode());
	}

	public boolean isPaoPao() {
		return ChannelType.PAOPAO.equals(getChatMode());
	}

	private static class SingletonHolder {
		private static AppTypeHelper INSTANCE = new AppTypeHelper();
	}
}
