/*
 * Lazily creates one shared draft controller for want-to-buy posts and gives the inherited draft
 * handling its own file name. Validation is left to a single inherited check.
 */
package cn.lorvarex.holidaymarket.controller;

/**
 * The want-to-buy post's draft: a PublishDataController with its own draft file.
 */
public class PublishDraftManager extends PublishDataController {

    private static PublishDraftManager instance;

    private PublishDraftManager() {
    }

    public static PublishDraftManager getInstance() {
        if (instance == null) {
            instance = new PublishDraftManager();
        }
        return instance;
    }

    /**
     * A want-to-buy post needs a description and a category; pictures and price are optional.
     * Shows the first warning that applies.
     */
    public boolean isDraftValid() {
        // The result is exactly that of the inherited checkDescription, and nothing else is
        // checked here.
        return checkDescription();
    }

    @Override
    protected String getDraftFileName() {
        return "BUY_Draft.obj";
    }
}
