package com.valsalia.sale.services;

public class ArchiveSyncStarter {
}
