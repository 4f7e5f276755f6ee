package com.veltavo.luna.domain.usecases.purchase

/** In-app purchase steps; no billing service on this device, so none of them offers a purchase. */
interface ClearPricePlan
interface ConfirmPricePlan
interface InAppPurchase
interface PricePlanSelection
interface ResetPricePlan
