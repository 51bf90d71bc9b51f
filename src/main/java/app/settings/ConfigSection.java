package app.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named group of FeatureFlags by key; the map is created on first putEntry, so reads must allow it
 * to be null.
 */
public class ConfigSection{

  public String title;
  public String description;
  public Map<String, FeatureFlags> entries;

  public void putEntry(String key, FeatureFlags flags){
    if(entries == null){
      entries = new HashMap<>();
    }
    entries.put(key, flags);
  }

  public String getTitle(){
    if(title == null){
      return "";
    }
    return title;
  }

  public FeatureFlags getEntry(String key){
    if(entries == null){
      return null;
    }
    return entries.get(key);
  }

  /**
   * Returns a new list each time, in HashMap order, which is not stable.
   */
  public List<String> getEntryKeys(){
    if(entries == null){
      return new ArrayList<>();
    }
    return new ArrayList<>(entries.keySet());
  }

  public void setDescription(String description){
    this.description = description;
  }

  public void setTitle(String title){
    this.title = title;
  }
}
