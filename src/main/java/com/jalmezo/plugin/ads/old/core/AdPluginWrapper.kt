package com.jalmezo.plugin.ads.old.core

/**
 * The handle an AdPlugin exposes for its ad operations.
 */
class AdPluginWrapper
