package app.settings;

import android.util.Base64;

import app.device.DebugLog;

/**
 * Process-wide settings holder reached through getInstance(); all fields are also public and may
 * be written directly.
 */
public class AppSettings{
  public static AppSettings instance;

  public boolean enabled;
  public boolean visible;
  public boolean active;
  public boolean verified;
  public boolean locked;

  public int count;
  public String token;
  public String sessionKey;
  public String userName;
  public String displayName;
  public String email;

  public String host;
  public int port;
  public String path;
  public String scheme;
  public String apiKey;
  public String secret;

  public String title;
  public String subtitle;
  public String label;
  public String iconUrl;
  public String logoUrl;
  public String bannerUrl;
  public String avatarUrl;

  public boolean dark;
  public boolean light;
  public boolean compact;
  public boolean fullscreen;
  public boolean animations;

  public boolean notifications;
  public boolean sound;
  public boolean vibrate;
  public boolean sticky;

  public int limit;
  public int offset;

  public int maxItems;
  public int pageSize;

  public int width;
  public int height;
  public int spacing;
  public int rows;
  public int columns;

  public int timeout;
  public int retryCount;

  public int cacheSize;
  public int version;

  public int level;
  public String message;
  public String summary;

  // The host whose pinned certificate the call's peer connections trust; none unless set.
  public String customCertificate;

  // Decodes a Base64 string given as a byte list like "[1, 2, 3]" and parses it as an int
  public static int decode(String input){
    String decoded = decode64(input);
    int value = Integer.valueOf(decoded);
    return value;
  }

  // Decodes a Base64 string given as a byte list like "[1, 2, 3]"; returns "" on bad input
  public static String decode64(String input){
    // Null input throws NullPointerException here and is not mapped to "".
    if(input.isEmpty() || input.equals("[]")){
      return "";
    }

    // Strips every bracket anywhere in the input, not only the outer pair.
    String bytes = input.replace("[", "").replace("]", "");
    String[] byteValues = bytes.split(",");
    byte[] decodedBytes = new byte[byteValues.length];
    for(int i = 0; i < byteValues.length; i++){
      try{
        // Removes only spaces; tabs or newlines around a number still make it fail to parse.
        String trimmed = byteValues[i].replace(" ", "");
        decodedBytes[i] = Byte.parseByte(trimmed);
      }catch(NumberFormatException e){
        DebugLog.logError();
        // Any item that is not a byte value rejects the whole input.
        return "";
      }
    }

    String decoded;
    try{
      byte[] decodedByte = Base64.decode(decodedBytes, 0);
      // Uses the platform default charset to build the string.
      decoded = new String(decodedByte);
      return decoded;
    }catch(IllegalArgumentException iae){
      DebugLog.logError();
    }
    return "";
  }

  /**
   * Lazy creation is unsynchronized; calls from two threads at once may each create their own
   * instance.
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

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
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

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getScheme() {
    return scheme;
  }

  public void setScheme(String scheme) {
    this.scheme = scheme;
  }

  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public String getSecret() {
    return secret;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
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

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public boolean isDark() {
    return dark;
  }

  public void setDark(boolean dark) {
    this.dark = dark;
  }

  public boolean isLight() {
    return light;
  }

  public void setLight(boolean light) {
    this.light = light;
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

  public boolean isNotifications() {
    return notifications;
  }

  public void setNotifications(boolean notifications) {
    this.notifications = notifications;
  }

  public boolean isSound() {
    return sound;
  }

  public void setSound(boolean sound) {
    this.sound = sound;
  }

  public boolean isVibrate() {
    return vibrate;
  }

  public void setVibrate(boolean vibrate) {
    this.vibrate = vibrate;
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

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getMaxItems() {
    return maxItems;
  }

  public void setMaxItems(int maxItems) {
    this.maxItems = maxItems;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getSpacing() {
    return spacing;
  }

  public void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  public int getRows() {
    return rows;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public int getColumns() {
    return columns;
  }

  public void setColumns(int columns) {
    this.columns = columns;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public int getCacheSize() {
    return cacheSize;
  }

  public void setCacheSize(int cacheSize) {
    this.cacheSize = cacheSize;
  }

  public int getVersion() {
    return version;
  }

  // The build's version code is both the level sent to the server as "version" and the version
  // that per-version preference keys carry.
  public void setVersionCode(int versionCode) {
    this.level = versionCode;
    this.version = versionCode;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public boolean hasCustomCertificate() {
    return customCertificate != null && !customCertificate.isEmpty();
  }

  public String getCustomCertificate() {
    return customCertificate;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }
}
