/*
 * Holds the app's configuration in one shared object: feature flags, XMPP and API endpoints with
 * their ports and certificate hosts, key and secret strings, IV seeds, theme colors, request
 * timeouts and version numbers. getInstance creates the object on its first call and returns that
 * same object afterwards. Every field is public, so values can be written through the setters or
 * directly. Two static helpers turn a bracketed list of signed byte values into Base64-decoded
 * text, or into an int parsed from that text. ThemeColors copies the color fields and the logo
 * transparency flag out of this object when it is built.
 */
package app.settings;

import android.util.Base64;

import app.device.DebugLog;

public class AppSettings{
  /**
   * Null until getInstance first runs. Because the field is public, code that assigns it directly
   * replaces the object that every later getInstance call returns.
   */
  public static AppSettings instance;

  public boolean enabled;
  public boolean cryptoLibraryEnabled;
  public boolean active;
  public boolean themeOverridable;
  public boolean logoActionBarTransparent;

  public int xmppPort;
  public String errorReportDsn;
  public String sessionKey;
  public String userName;
  public String xmppCertificateHost;
  public String xmppHost;

  public String consumerKey;
  public int port;
  public String consumerSecret;
  public String apiBaseUrl;
  public String apiCertificateHost;
  public String aboutUrl;

  public String checksumPrefix;
  public String subtitle;
  public String label;
  public String generalIvSeed;
  public String attachmentIvSeed;
  public String pinIvSeed;
  public String tokenIvSeed;

  public boolean dark;
  public boolean errorReportsEnabled;
  /**
   * compact, fullscreen and animations have setters but no getters in this class, so they can only
   * be read through the public fields.
   */
  public boolean compact;
  public boolean fullscreen;
  public boolean animations;

  public boolean serverTimeSigning;
  public boolean sslRequired;
  public boolean xmppHostLookup;
  public boolean sticky;

  public int limit;
  public int linkColor;

  public int topColor;
  public int topActiveColor;

  public int longRequestTimeout;
  public int requestTimeout;
  public int avatarBackgroundColor;
  public int buttonActiveColor;
  public int buttonColor;

  public int mainColor;
  public int topMenuActiveColor;

  public int mainActiveColor;
  /**
   * Has no setter of its own: setVersionCode is the only method here that writes it, and it always
   * writes requestVersion with it.
   */
  public int preferenceKeyVersion;

  /**
   * Written by both setVersionCode and setRequestVersion, so calling setRequestVersion after
   * setVersionCode makes this differ from preferenceKeyVersion.
   */
  public int requestVersion;
  public String versionName;
  /**
   * Has a setter but no getter in this class.
   */
  public String summary;

  // The host whose pinned certificate the call's peer connections trust; none unless set.
  public String customCertificate;

  // Decodes a Base64 string given as a byte list like "[1, 2, 3]" and parses it as an int
  public static int decode(String input){
    // Any input that decode64 rejects becomes "", and Integer.valueOf("") then throws
    // NumberFormatException out of this method. Text that decodes to anything other than a decimal
    // int throws the same way. Example: "[78, 68, 73, 61]" gives the characters NDI=, which
    // Base64-decodes to "42" and is returned as 42.
    String decoded = decode64(input);
    int value = Integer.valueOf(decoded);
    return value;
  }

  // Decodes a Base64 string given as a byte list like "[1, 2, 3]"; returns "" on bad input
  public static String decode64(String input){
    // A null input throws NullPointerException here. An empty string or "[]" returns "" without
    // logging, unlike the failure paths below.
    if(input.isEmpty() || input.equals("[]")){
      return "";
    }

    // Every bracket anywhere in the string is removed, not only the outer pair, and the rest is
    // split on commas. So "[1,,2]" yields an empty piece that fails to parse below.
    String bytes = input.replace("[", "").replace("]", "");
    String[] byteValues = bytes.split(",");
    byte[] decodedBytes = new byte[byteValues.length];
    for(int i = 0; i < byteValues.length; i++){
      try{
        // Only space characters are stripped; a tab or newline left in a piece makes
        // Byte.parseByte throw.
        String trimmed = byteValues[i].replace(" ", "");
        // Each piece must fit a signed byte, -128 to 127. A value such as 200 throws, and the
        // whole input then logs and returns "" rather than skipping that piece.
        decodedBytes[i] = Byte.parseByte(trimmed);
      }catch(NumberFormatException e){
        DebugLog.logError();
        return "";
      }
    }

    String decoded;
    try{
      // The parsed bytes are the characters of Base64 text. Flag 0 is Base64.DEFAULT, and
      // malformed Base64 throws IllegalArgumentException, which is caught below.
      byte[] decodedByte = Base64.decode(decodedBytes, 0);
      // Converts the bytes using the platform's default charset.
      decoded = new String(decodedByte);
      return decoded;
    }catch(IllegalArgumentException iae){
      DebugLog.logError();
    }
    // Reached only when Base64 decoding failed, so callers cannot tell a failure from input that
    // genuinely decodes to "".
    return "";
  }

  /**
   * The first call creates the object with every field at its Java default (false, 0 or null).
   * Nothing here loads values, so they stay at those defaults until setters or direct writes fill
   * them.
   */
  public static AppSettings getInstance(){
    if(instance == null){
      instance = new AppSettings();
    }
    return instance;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isCryptoLibraryEnabled() {
    return cryptoLibraryEnabled;
  }

  public void setCryptoLibraryEnabled(boolean cryptoLibraryEnabled) {
    this.cryptoLibraryEnabled = cryptoLibraryEnabled;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isThemeOverridable() {
    return themeOverridable;
  }

  public void setThemeOverridable(boolean themeOverridable) {
    this.themeOverridable = themeOverridable;
  }

  public boolean isLogoActionBarTransparent() {
    return logoActionBarTransparent;
  }

  public void setLogoActionBarTransparent(boolean logoActionBarTransparent) {
    this.logoActionBarTransparent = logoActionBarTransparent;
  }

  public int getXmppPort() {
    return xmppPort;
  }

  public void setXmppPort(int xmppPort) {
    this.xmppPort = xmppPort;
  }

  public String getErrorReportDsn() {
    return errorReportDsn;
  }

  public void setErrorReportDsn(String errorReportDsn) {
    this.errorReportDsn = errorReportDsn;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getXmppCertificateHost() {
    return xmppCertificateHost;
  }

  public void setXmppCertificateHost(String xmppCertificateHost) {
    this.xmppCertificateHost = xmppCertificateHost;
  }

  public String getXmppHost() {
    return xmppHost;
  }

  public void setXmppHost(String xmppHost) {
    this.xmppHost = xmppHost;
  }

  public String getConsumerKey() {
    return consumerKey;
  }

  public void setConsumerKey(String consumerKey) {
    this.consumerKey = consumerKey;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getConsumerSecret() {
    return consumerSecret;
  }

  public void setConsumerSecret(String consumerSecret) {
    this.consumerSecret = consumerSecret;
  }

  public String getApiBaseUrl() {
    return apiBaseUrl;
  }

  public void setApiBaseUrl(String apiBaseUrl) {
    this.apiBaseUrl = apiBaseUrl;
  }

  public String getApiCertificateHost() {
    return apiCertificateHost;
  }

  public void setApiCertificateHost(String apiCertificateHost) {
    this.apiCertificateHost = apiCertificateHost;
  }

  public String getAboutUrl() {
    return aboutUrl;
  }

  public void setAboutUrl(String aboutUrl) {
    this.aboutUrl = aboutUrl;
  }

  public String getChecksumPrefix() {
    return checksumPrefix;
  }

  public void setChecksumPrefix(String checksumPrefix) {
    this.checksumPrefix = checksumPrefix;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  // The app sets its label under this name.
  public void setNickname(String nickname) {
    this.label = nickname;
  }

  public String getGeneralIvSeed() {
    return generalIvSeed;
  }

  public void setGeneralIvSeed(String generalIvSeed) {
    this.generalIvSeed = generalIvSeed;
  }

  public String getAttachmentIvSeed() {
    return attachmentIvSeed;
  }

  public void setAttachmentIvSeed(String attachmentIvSeed) {
    this.attachmentIvSeed = attachmentIvSeed;
  }

  public String getPinIvSeed() {
    return pinIvSeed;
  }

  public void setPinIvSeed(String pinIvSeed) {
    this.pinIvSeed = pinIvSeed;
  }

  public String getTokenIvSeed() {
    return tokenIvSeed;
  }

  public void setTokenIvSeed(String tokenIvSeed) {
    this.tokenIvSeed = tokenIvSeed;
  }

  public boolean isDark() {
    return dark;
  }

  public void setDark(boolean dark) {
    this.dark = dark;
  }

  public boolean isErrorReportsEnabled() {
    return errorReportsEnabled;
  }

  public void setErrorReportsEnabled(boolean errorReportsEnabled) {
    this.errorReportsEnabled = errorReportsEnabled;
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  public void setFullscreen(boolean fullscreen) {
    this.fullscreen = fullscreen;
  }

  public void setAnimations(boolean animations) {
    this.animations = animations;
  }

  public boolean isServerTimeSigning() {
    return serverTimeSigning;
  }

  public void setServerTimeSigning(boolean serverTimeSigning) {
    this.serverTimeSigning = serverTimeSigning;
  }

  public boolean isSslRequired() {
    return sslRequired;
  }

  public void setSslRequired(boolean sslRequired) {
    this.sslRequired = sslRequired;
  }

  public boolean isXmppHostLookup() {
    return xmppHostLookup;
  }

  public void setXmppHostLookup(boolean xmppHostLookup) {
    this.xmppHostLookup = xmppHostLookup;
  }

  public boolean isSticky() {
    return sticky;
  }

  public void setSticky(boolean sticky) {
    this.sticky = sticky;
  }

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public int getLinkColor() {
    return linkColor;
  }

  public void setLinkColor(int linkColor) {
    this.linkColor = linkColor;
  }

  public int getTopColor() {
    return topColor;
  }

  public void setTopColor(int topColor) {
    this.topColor = topColor;
  }

  public int getTopActiveColor() {
    return topActiveColor;
  }

  public void setTopActiveColor(int topActiveColor) {
    this.topActiveColor = topActiveColor;
  }

  public int getLongRequestTimeout() {
    return longRequestTimeout;
  }

  public void setLongRequestTimeout(int longRequestTimeout) {
    this.longRequestTimeout = longRequestTimeout;
  }

  public int getRequestTimeout() {
    return requestTimeout;
  }

  public void setRequestTimeout(int requestTimeout) {
    this.requestTimeout = requestTimeout;
  }

  public int getAvatarBackgroundColor() {
    return avatarBackgroundColor;
  }

  public void setAvatarBackgroundColor(int avatarBackgroundColor) {
    this.avatarBackgroundColor = avatarBackgroundColor;
  }

  public int getButtonActiveColor() {
    return buttonActiveColor;
  }

  public void setButtonActiveColor(int buttonActiveColor) {
    this.buttonActiveColor = buttonActiveColor;
  }

  public int getButtonColor() {
    return buttonColor;
  }

  public void setButtonColor(int buttonColor) {
    this.buttonColor = buttonColor;
  }

  public int getMainColor() {
    return mainColor;
  }

  public void setMainColor(int mainColor) {
    this.mainColor = mainColor;
  }

  public int getTopMenuActiveColor() {
    return topMenuActiveColor;
  }

  public void setTopMenuActiveColor(int topMenuActiveColor) {
    this.topMenuActiveColor = topMenuActiveColor;
  }

  public int getMainActiveColor() {
    return mainActiveColor;
  }

  public void setMainActiveColor(int mainActiveColor) {
    this.mainActiveColor = mainActiveColor;
  }

  public int getPreferenceKeyVersion() {
    return preferenceKeyVersion;
  }

  // The build's version code is both the request version sent to the server as "version" and the
  // version that per-version preference keys carry.
  public void setVersionCode(int versionCode) {
    this.requestVersion = versionCode;
    this.preferenceKeyVersion = versionCode;
  }

  public int getRequestVersion() {
    return requestVersion;
  }

  /**
   * Changes only requestVersion; preferenceKeyVersion keeps whatever setVersionCode last stored.
   */
  public void setRequestVersion(int requestVersion) {
    this.requestVersion = requestVersion;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public boolean hasCustomCertificate() {
    // Null and the empty string both count as no certificate. customCertificate has no setter in
    // this class, so it is filled only by writing the public field.
    return customCertificate != null && !customCertificate.isEmpty();
  }

  public String getCustomCertificate() {
    return customCertificate;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }
}
