package dravezo.zen.repeditor;

/**
  A marker interface for standalone editors.
  */
public interface StandaloneEditor {
  
}
