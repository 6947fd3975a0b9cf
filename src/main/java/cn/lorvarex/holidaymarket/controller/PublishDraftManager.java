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

    @Override
    protected String getDraftFileName() {
        return "BUY_Draft.obj";
    }
}
