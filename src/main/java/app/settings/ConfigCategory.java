package app.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of sections; the list is null until the first addSection.
 */
public class ConfigCategory{

  public String title;
  public String description;
  public List<ConfigSection> sections;
  public boolean expanded;

  public ConfigCategory(){
    this.expanded = false;
  }

  public void addSection(ConfigSection section){
    if(sections == null){
      sections = new ArrayList<>();
    }
    sections.add(section);
  }

  public boolean isExpanded(){
    return expanded;
  }

  public void setExpanded(boolean expanded){
    this.expanded = expanded;
  }

  public void setTitle(String title){
    this.title = title;
  }

  public void setDescription(String description){
    this.description = description;
  }

}
